/*
 * Forwards shop operations (paying, consuming a purchase, querying item info) unchanged to the
 * first channel plugin that supports the "shop" module, as found by BusHelper. The caller's
 * callback goes straight to that plugin. When no plugin supports the module, the callback instead
 * receives a failure naming the module.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.shop.ShopBase;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseInfo;
import com.dravitia.sdk.isdkplugin.shop.params.ConsumePurchaseResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayInfo;
import com.dravitia.sdk.isdkplugin.shop.params.PayResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoResult;
import com.dravitia.sdk.isdkplugin.shop.params.QueryItemInfoSource;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MyShop extends ShopBase {
    protected ChannelPlugin _plugin;

    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
    }

    @Override
    public void pay(PayInfo payInfo, FTaskCallback<PayResult, PayErrorInfo> callback) {
        // Plugin priority follows the order of the app's SDK configs, so if two plugins support
        // "shop", only the first one listed handles the payment.
        BusHelper.foreachFirstPluginSupportTheModule("shop", plugin -> plugin.getShop().pay(payInfo, callback), callback);
    }

    @Override
    public void consumePurchase(ConsumePurchaseInfo consumePurchaseInfo, TaskCallback<ConsumePurchaseResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("shop", plugin -> plugin.getShop().consumePurchase(consumePurchaseInfo, callback), callback);
    }

    @Override
    public void queryItemInfo(QueryItemInfoSource source, TaskCallback<QueryItemInfoResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("shop", plugin -> plugin.getShop().queryItemInfo(source, callback), callback);
    }
}
