/*
 * Implements the SDK analytics interface on top of the same Firebase handle as MyAdTracking:
 * custom events are flattened to string parameters, tagged with the device ids and logged, with a
 * LogTyper entry written before and after. init must run first, since it creates the LogTyper and
 * keeps the plugin. Session start and stop do nothing.
 */
package com.dravitia.sdk.plugins.firebase.addons;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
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

    protected LogTyper logTyper;

    protected ChannelPlugin _plugin = null;

    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }

    @Override
    public void init(ChannelPlugin _plugin) {
        this._plugin = _plugin;

        // The LogTyper is keyed by the channel plugin's SDK name and this addon's own name.
        this.logTyper = new LogTyper(_plugin.getSDKName(), this.getName());
    }

    @Override
    public void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> callbacks) {
        // params.data is converted to a JSONObject so each value can be read back with getString
        // whatever its original type.
        JSONObject args = PluginHelper.toJSONObject(params.data);

        this.logTyper.logCustomEvent("before", params.key, args);
        Log.e(TAG, "logCustomEvent");
        Bundle _props = new Bundle();
        for (String key : args.keySet()) {
            // A key whose value cannot be read as a string is skipped with a stack trace, and the
            // event is still sent with the remaining keys.
            try {
                _props.putString(key, args.getString(key));
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        MyAdTracking.applyIdInfos(_props);
        FirebaseAnalyticsUtils.instance.logEvent(params.key, _props);
        if (callbacks != null) {
            // The callback fires before the "after" log entry is written.
            callbacks.onSuccess(new LogEventResult());
        }
        this.logTyper.logCustomEvent("after", params.key, args);
    }

    @Override
    public void setLogConfigs(LogConfigs params, TaskCallback<AnyResult> callbacks) {
        // 这里必须完成回调否则有可能卡住
        callbacks.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void startSession(AnyParams params, TaskCallback<AnyResult> callbacks) {

    }

    @Override
    public void stopSession(AnyParams params, TaskCallback<AnyResult> callbacks) {

    }

}
