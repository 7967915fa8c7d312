/*
 * Script-facing shop bridge. Each method decodes its JSON argument with PluginHelper, wraps the
 * callbackId in a callback through WrapperHelper, and passes both to the shop addon from the
 * inherited _plugin. Each call returns at once, and the result arrives later through the callback.
 */
package com.dravitia.sdk.isdkplugin.shop;

import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseInfo;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoSource;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * interface: IShop
 */
public class ShopWrapper extends BaseAddonWrapper {
    public void pay(String callbackId, String payInfoStr) {
        // Always decodes into base PayInfo, so fields defined only on ServedPayInfo are not mapped
        // into this object.
        PayInfo payInfo = PluginHelper.toJavaObject(payInfoStr, PayInfo.class);
        // genNormalFCallbacks gives the two-type callback pay needs, with one type for success and
        // one for failure.
        FTaskCallback<PayResult, PayErrorInfo> payCallback = WrapperHelper.<PayResult, PayErrorInfo>genNormalFCallbacks(callbackId);
        _plugin.getShop().pay(payInfo, payCallback);
    }

    public void consumePurchase(String callbackId, String consumePurchase) {
        ConsumePurchaseInfo purchaseInfo = PluginHelper.toJavaObject(consumePurchase, ConsumePurchaseInfo.class);
        TaskCallback<ConsumePurchaseResult> callback = WrapperHelper.<ConsumePurchaseResult>genNormalCallbacks(callbackId);
        _plugin.getShop().consumePurchase(purchaseInfo, callback);
    }

    public void queryItemInfo(String callbackId, String queryItemInfoSource) {
        QueryItemInfoSource source = PluginHelper.toJavaObject(queryItemInfoSource, QueryItemInfoSource.class);
        TaskCallback<QueryItemInfoResult> callback = WrapperHelper.<QueryItemInfoResult>genNormalCallbacks(callbackId);
        _plugin.getShop().queryItemInfo(source, callback);
    }
}
