/*
 * Sends analytics custom events to AppsFlyer, writing a before trace and an after trace through
 * LogTyper around each send. Every value is sent as a string, and the session and log-config calls
 * do no AppsFlyer work.
 */
package com.dravitia.sdk.plugins.appsflyer.addons;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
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

import java.util.HashMap;
import java.util.Map;

public class MyAnalytics extends AnalyticsBase {

    protected static String TAG ="MyAnalytics";

    protected Context getContext(){
        return PluginHelper.getMainActivity();
    }

    protected ChannelPlugin _plugin;

    protected LogTyper logTyper;

    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
        // The tracer is labelled with the plugin's SDK name and this addon's name, so init must
        // run before logCustomEvent.
        logTyper = new LogTyper(_plugin.getSDKName(), getName());
    }

    @Override
    public void startSession(AnyParams params, TaskCallback<AnyResult> callback) {

    }


    @Override
    public void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> callback) {
        JSONObject data = PluginHelper.toJSONObject(params.data);

        logTyper.logCustomEvent("before", params.key, data);
        Log.e(TAG,"logCustomEvent");
        Map<String, Object> valMap = new HashMap<String, Object>();
        for (String k : data.keySet()) {
            try {
                // getString turns each value into its string form; a key whose conversion throws
                // is printed and left out of the map.
                valMap.put(k,data.getString(k));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AppsFlyerLib.getInstance().logEvent(getContext(),params.key, valMap);
        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }

        // The after trace is written only once the callback has returned.
        logTyper.logCustomEvent("after", params.key, data);
    }


    @Override
    public void setLogConfigs(LogConfigs configs, TaskCallback<AnyResult> callback) {
        // Reports success with the default result without applying the given configs.
        callback.onSuccess(AnyResult.defaultValue);
    }


    @Override
    public void stopSession(AnyParams params, TaskCallback<AnyResult> callback) {

    }
}
