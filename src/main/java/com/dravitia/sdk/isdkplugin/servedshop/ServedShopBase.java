/*
 * Default server-side shop add-on named ServedShop. init does nothing, and pay and checkOrderState
 * are empty bodies marked @InvalidMethod. As a result, neither callback is invoked unless a
 * subclass overrides these methods.
 */
package com.dravitia.sdk.isdkplugin.servedshop;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * <h3>支持服务端发货-服务端处理类接口</h3>
 *
 */
public abstract class ServedShopBase implements IServedShop {

    @Override
    public String getName() {
        return "ServedShop";
    }

    @Override
    public void init(ChannelPlugin plugin) {

    }

    /**
     * Callers waiting on task get no reply from this default body.
     */
    @InvalidMethod
    @Override
    public void pay(ServedPayInfo payInfo, FTaskCallback<ServedPayResult, PayErrorInfo> task) {

    }

    @InvalidMethod
    @Override
    public void checkOrderState(CheckOrderStateInfo checkInfo, TaskCallback<CheckOrderStateResult> task) {

    }
}
