/*
 * Fans each ad-tracking call out to every plugin that supports the "adTracking" module, found
 * through BusHelper, and brackets the dispatch with "before" and "after" log lines from a
 * LogTyper. All five event methods follow the same steps: log, write a record and forward to each
 * plugin, then log again. The caller's callback is handed to every target plugin, so it may hear
 * from more than one. init must run first, since every method uses the LogTyper it builds.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * 埋点打印，同时做分发到各个插件的过程
 */
public class MyAdTracking extends AdTrackingBase {
    /**
     * Built in init from the owning plugin's SDK name and this module's name, and null until then.
     */
    protected LogTyper logTyper;

    @Override
    public void init(ChannelPlugin plugin) {
        logTyper = new LogTyper(plugin.getSDKName(), this.getName());
    }

    @Override
    public void logCustomEvent(LogCustomEventParams params, TaskCallback<LogEventResult> callback) {
        logTyper.logCustomEvent("before", params);

        // The try/catch sits inside the lambda, so an exception from one plugin is printed there
        // and never propagates out to BusHelper or the caller.
        BusHelper.foreachPluginSupportTheModule("adTracking", plugin -> {
            try {
                // A record naming the target plugin and the method is written before each forward.
                BusHelper.typeLogRecrod(plugin.getSDKName(), "logCustomEvent", params);
                plugin.getAdTracking().logCustomEvent(params, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, callback);

        // Written as soon as dispatch returns, which can be before any plugin has reported through
        // the callback.
        logTyper.logCustomEvent("after", params);
    }

    @Override
    public void onLogin(LogLoginParams params, TaskCallback<LogEventResult> callback) {
        logTyper.onLogin("before", params);

        // Same fan-out and per-plugin exception handling as logCustomEvent, recorded under
        // onLogin.
        BusHelper.foreachPluginSupportTheModule("adTracking", plugin -> {
            try {
                BusHelper.typeLogRecrod(plugin.getSDKName(), "onLogin", params);
                plugin.getAdTracking().onLogin(params, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, callback);

        logTyper.onLogin("after", params);
    }

    @Override
    public void onRegister(LogRegisterParams params, TaskCallback<LogEventResult> callback) {
        logTyper.onRegister("before", params);

        // Same pattern, recorded under onRegister.
        BusHelper.foreachPluginSupportTheModule("adTracking", plugin -> {
            try {
                BusHelper.typeLogRecrod(plugin.getSDKName(), "onRegister", params);
                plugin.getAdTracking().onRegister(params, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, callback);

        logTyper.onRegister("after", params);
    }

    @Override
    public void onRequestPay(LogRequestPayParams params, TaskCallback<LogEventResult> callback) {
        logTyper.onRequestPay("before", params);

        // Same pattern, recorded under onRequestPay.
        BusHelper.foreachPluginSupportTheModule("adTracking", plugin -> {
            try {
                BusHelper.typeLogRecrod(plugin.getSDKName(), "onRequestPay", params);
                plugin.getAdTracking().onRequestPay(params, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, callback);

        logTyper.onRequestPay("after", params);
    }

    @Override
    public void onPurchased(LogPurchasedParams params, TaskCallback<LogEventResult> callback) {
        logTyper.onPurchased("before", params);

        // Same pattern, recorded under onPurchased.
        BusHelper.foreachPluginSupportTheModule("adTracking", plugin -> {
            try {
                BusHelper.typeLogRecrod(plugin.getSDKName(), "onPurchased", params);
                plugin.getAdTracking().onPurchased(params, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, callback);

        logTyper.onPurchased("after", params);
    }
}
