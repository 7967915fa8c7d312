/*
 * Forwards each analytics call to the channel plugins that BusHelper finds for the "analytics"
 * module, with a "before" and an "after" entry written through logTyper around each forwarding.
 * Inside each per-plugin lambda, the SDK name and method are recorded with
 * BusHelper.typeLogRecrod, and then the same params and the caller's callback are passed to that
 * plugin's analytics. The only exception is setLogConfigs, which skips that record. Exceptions
 * thrown by one plugin are caught and printed inside its lambda, so they never reach BusHelper.
 * init must run before any other method, because logTyper is created there.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.AnalyticsBase;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MyAnalytics extends AnalyticsBase {
    /**
     * Null until init runs; every public method dereferences it first, so calling any of them
     * earlier throws a NullPointerException.
     */
    protected LogTyper logTyper;

    @Override
    public void init(ChannelPlugin channel) {
        // Keys the log entries by the channel's SDK name plus this addon's own name, so bus
        // entries can be told apart from the plugins' own logs.
        logTyper = new LogTyper(channel.getSDKName(), getName());
    }

    @Override
    public void startSession(
            AnyParams params,
            final TaskCallback<AnyResult> callback
    ) {
        // The "before" entry is written before any plugin is reached, even when no plugin supports
        // the module.
        logTyper.startSession("before", params);
        // The caller's callback is handed both to BusHelper and to each plugin call, so with
        // several analytics plugins it can be reached once per plugin.
        BusHelper.foreachPluginSupportTheModule(
                "analytics",
                (ChannelPlugin _plugin) -> {
                    try {
                        // Recorded ahead of the forward, so the record exists even if the plugin
                        // call then throws.
                        BusHelper.typeLogRecrod(_plugin.getSDKName(), "startSession", params);
                        _plugin.getAnalytics().startSession(params, callback);
                    } catch (Exception ex) {
                        // Swallowing here keeps one failing plugin from aborting the fan-out; the
                        // error is only printed, and the callback is not told.
                        ex.printStackTrace();
                    }
                },
                callback
        );
        // Written once the helper returns, which need not be after the plugins have answered
        // through the callback.
        logTyper.startSession("after", params);
    }

    @Override
    public void stopSession(AnyParams params, final TaskCallback<AnyResult> callback) {
        logTyper.stopSession("before", params);
        BusHelper.foreachPluginSupportTheModule(
                "analytics",
                (ChannelPlugin _plugin) -> {
                    try {
                        BusHelper.typeLogRecrod(_plugin.getSDKName(), "stopSession", params);
                        _plugin.getAnalytics().stopSession(params, callback);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                callback
        );
        logTyper.stopSession("after", params);
    }

    @Override
    public void logCustomEvent(SimpleLogCustomEventParams params, final TaskCallback<LogEventResult> callback) {
        logTyper.logCustomEvent("before", params);
        BusHelper.foreachPluginSupportTheModule(
                "analytics",
                (ChannelPlugin _plugin) -> {
                    try {
                        BusHelper.typeLogRecrod(_plugin.getSDKName(), "logCustomEvent", params);
                        _plugin.getAnalytics().logCustomEvent(params, callback);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                callback
        );
        logTyper.logCustomEvent("after", params);
    }

    @Override
    public void logTrackEvent(SimpleLogCustomEventParams params, final TaskCallback<LogEventResult> callback) {
        logTyper.logTrackEvent("before", params);
        BusHelper.foreachPluginSupportTheModule(
                "analytics",
                (ChannelPlugin _plugin) -> {
                    try {
                        BusHelper.typeLogRecrod(_plugin.getSDKName(), "logTrackEvent", params);
                        _plugin.getAnalytics().logTrackEvent(params, callback);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                callback
        );
        logTyper.logTrackEvent("after", params);
    }

    @Override
    public void logTrackUser(SimpleLogCustomEventParams params, final TaskCallback<LogEventResult> callback) {
        logTyper.logTrackUser("before", params);
        BusHelper.foreachPluginSupportTheModule(
                "analytics",
                (ChannelPlugin _plugin) -> {
                    try {
                        BusHelper.typeLogRecrod(_plugin.getSDKName(), "logTrackUser", params);
                        _plugin.getAnalytics().logTrackUser(params, callback);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                callback
        );
        logTyper.logTrackUser("after", params);
    }

    @Override
    public void setLogConfigs(LogConfigs params, final TaskCallback<AnyResult> callback) {
        logTyper.setLogConfigs("before", params);
        BusHelper.foreachPluginSupportTheModule(
                "analytics",
                (ChannelPlugin _plugin) -> {
                    try {
                        // Unlike the other methods, no typeLogRecrod entry is made per plugin
                        // here; only the logTyper entries around the loop record the call.
                        _plugin.getAnalytics().setLogConfigs(params, callback);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                },
                callback
        );
        logTyper.setLogConfigs("after", params);
    }
}
