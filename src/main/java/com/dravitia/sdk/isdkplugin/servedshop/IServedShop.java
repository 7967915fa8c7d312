/*
 * Server-side shop contract. pay creates an order and reports through a callback with separate
 * success (ServedPayResult) and failure (PayErrorInfo) types. checkOrderState reports an order's
 * state through a callback with a single result type.
 */
package com.dravitia.sdk.isdkplugin.servedshop;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;

public interface IServedShop extends ISDKAddon {

    /**
     * 创建服务端处理的订单
     */
    void pay(ServedPayInfo payInfo, FTaskCallback<ServedPayResult, PayErrorInfo> task);


    void checkOrderState(CheckOrderStateInfo checkInfo, TaskCallback<CheckOrderStateResult> task);
}
