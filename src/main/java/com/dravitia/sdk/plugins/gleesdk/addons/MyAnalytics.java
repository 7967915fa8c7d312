/*
 * An analytics addon that maps each analytics call onto GleeLogHttpClient. Session start and stop
 * drive its online loop; custom events go to commitCommon; track events go to commitTrack;
 * user-property events go to commitUserData; log configs set the loop interval. Every call is
 * wrapped in before/after logTyper entries. init must run first, because it creates the logTyper.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.AnalyticsBase;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyAnalytics extends AnalyticsBase {
    protected static String TAG = "MyAnalytics";
    protected ChannelPlugin _plugin;

    protected LogTyper logTyper;

    @Override
    public void init(ChannelPlugin plugin) {
        this._plugin = plugin;
        logTyper = new LogTyper(plugin.getSDKName(),getName());
    }

    protected GleeLogHttpClient getLogClient(){
        return GleeLogHttpClient.getInstance();
    }

    @Override
    public void startSession(AnyParams params, TaskCallback<AnyResult> taskCallback) {
        logTyper.startSession("before",params);
        // MyChannelPlugin calls startSession on each activity resume and stopSession on each
        // pause, so the online loop runs only while the activity is in the foreground.
        getLogClient().startOnlineLoop(taskCallback);
        logTyper.startSession("after",params);
    }

    @Override
    public void stopSession(AnyParams params, TaskCallback<AnyResult> taskCallback) {
        logTyper.stopSession("before",params);
        getLogClient().stopOnlineLoop(taskCallback);
        logTyper.stopSession("after",params);
    }

    @Override
    public void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback) {
        JSONObject jo = PluginHelper.toJSONObject(params.data);
        // Only custom events get a default eventName; track and user events instead pass
        // params.key as a separate argument.
        if(jo.get("eventName")==null){
            jo.put("eventName", params.key);
        }
        logTyper.logCustomEvent("before",params.key,jo);

        getLogClient().commitCommon(jo, taskCallback);

        logTyper.logCustomEvent("after",params.key,jo);
    }
    @Override
    public void logTrackEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback) {
        JSONObject jo = PluginHelper.toJSONObject(params.data);
        logTyper.logCustomEvent("before",params.key,jo);

        getLogClient().commitTrack(params.key, jo, taskCallback);

        logTyper.logCustomEvent("after",params.key,jo);
    }
    @Override
    public void logTrackUser(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback) {
        JSONObject jo = PluginHelper.toJSONObject(params.data);
        logTyper.logCustomEvent("before",params.key,jo);

        // The key here is one of "user_set", "user_setOnce" or "user_add", written by the GleeSDK
        // wrappers.
        getLogClient().commitUserData(params.key, jo, taskCallback);

        logTyper.logCustomEvent("after",params.key,jo);
    }

    @Override
    public void setLogConfigs(LogConfigs params, TaskCallback<AnyResult> taskCallback) {
        logTyper.setLogConfigs("before",params);

        // Only onlineLogCommitInterval is taken from LogConfigs; the other settings are ignored.
        getLogClient().setOnlineLoopTime(params.onlineLogCommitInterval);

        logTyper.setLogConfigs("after",params);

        // Success is reported at once, without any server round trip.
        taskCallback.onSuccess(AnyResult.defaultValue);
    }
}
