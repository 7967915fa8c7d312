/*
 * Analytics addon that forwards custom events to Facebook app events. init must run first because
 * it stores the plugin and builds the LogTyper that traces each event before and after sending.
 * Event data is turned into a JSON object, flattened into a Bundle of strings and logged under its
 * key. Log configs are accepted without effect, and session start and stop do nothing.
 */
package com.dravitia.sdk.plugins.facebook.addons;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.facebook.appevents.AppEventsLogger;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.AnalyticsBase;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyAnalytics extends AnalyticsBase {
    protected static String TAG = "MyAnalytics";

    protected ChannelPlugin _plugin;
    protected LogTyper logTyper;
    protected AppEventsLogger logger = null;

    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }


    @Override
    public void init(ChannelPlugin sdk) {
        _plugin = sdk;
        // The tracer is labelled with the channel's SDK name and this addon's name.
        logTyper = new LogTyper(sdk.getSDKName(), getName());
    }

    public AppEventsLogger getLogger() {
        if (logger == null) {
            logger = AppEventsLogger.newLogger(getContext());
        }
        return logger;
    }

    @Override
    public void setLogConfigs(LogConfigs params, final TaskCallback<AnyResult> callback) {
        // Success is reported without applying the configs.
        callback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void startSession(AnyParams params, final TaskCallback<AnyResult> callback) {

    }

    @Override
    public void stopSession(AnyParams params, final TaskCallback<AnyResult> callback) {

    }

    @Override
    public void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> callback) {
        // Converting to JSON lets every value, whatever its type, be read back as a string below.
        JSONObject eventData = PluginHelper.toJSONObject(params.data);

        // Traces the event before it is sent; a matching "after" trace follows the callback.
        logTyper.logCustomEvent("before", params.key, eventData);

        Log.e(TAG, "logCustomEvent");
        Bundle bundle = new Bundle();
        // If one key fails to convert, only that key is skipped, and the rest are still logged.
        for (String key : eventData.keySet()) {

            try {
                bundle.putString(key, eventData.getString(key));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        getLogger().logEvent(params.key, bundle);
        
        // The callback is optional; success only means the event was handed to the logger.
        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }

        logTyper.logCustomEvent("after", params.key, eventData);
    }

}
