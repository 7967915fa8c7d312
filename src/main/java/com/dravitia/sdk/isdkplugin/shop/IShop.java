/*
 * Shop addon contract that a channel plugin implements. pay reports through a callback with
 * separate success and error types, while item query and purchase consumption use callbacks with a
 * single type. Only pay is marked @EssentialMethod.
 */
package com.dravitia.sdk.isdkplugin.shop;

import com.dravitia.sdk.isdkplugin.common.EssentialMethod;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseInfo;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoSource;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * 接口：支付_platform
 * 这个接口在插件crash出现之前不应该改动
 * 如果需要改动，请新建V2接口，并删除所有引用
 */
public interface IShop extends ISDKAddon{
    /**
     * The annotation sits before the Javadoc but still applies to pay, the only method here marked
     * with it.
     */
    @EssentialMethod
    /**
     * 请求支付
     * 该接口会进行正常计费流程
     * @param payInfo 发向服务器的支付数据(可能会被玩家取消支付，所以请检查参数有效性)
     * @param payCallback 回调函数
     */
    void pay(PayInfo payInfo, FTaskCallback<PayResult, PayErrorInfo> payCallback);

    /**
     * 商品信息请求
     * @param queryItemInfoSource 发送信息
     * @param callback 回调
     */
    void queryItemInfo(QueryItemInfoSource queryItemInfoSource, TaskCallback<QueryItemInfoResult> callback);

    /**
     * 商品消费（目的：清除已消费商品，负责支付系统查询商品列表时可能由于残留问题导致出错）
     */
    void consumePurchase(ConsumePurchaseInfo purchaseInfo, TaskCallback<ConsumePurchaseResult> callback);
}
