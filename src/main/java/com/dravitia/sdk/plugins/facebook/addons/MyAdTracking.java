/*
 * Ad-tracking addon that sends custom events to Facebook's app events logger. Each event's string
 * map is copied into a Bundle and logged under its key, and the caller is then told it succeeded.
 * The logger is created lazily from the main activity.
 */
package com.dravitia.sdk.plugins.facebook.addons;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.Map;

public class MyAdTracking extends AdTrackingBase {
    private static final String TAG = "MyAdTracking FB";

    protected AppEventsLogger logger = null;

    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }


    @Override
    public void init(ChannelPlugin sdk) {
        // Only the shared config is loaded here; the passed plugin is not kept.
        MySDKConfig.inst.init();
    }

    public AppEventsLogger getLogger() {
        // Created on first use, so the main activity must exist by the time the first event is
        // logged.
        if (logger == null) {
            logger = AppEventsLogger.newLogger(getContext());
        }
        return logger;
    }

    @Override
    public void logCustomEvent(LogCustomEventParams params, TaskCallback<LogEventResult> callback) {
        Log.e(TAG, "logCustomEvent fb");
        Bundle bundle = new Bundle();
        // Every entry is stored as a string extra under its own key.
        for (Map.Entry<String, String> entry : params.data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        getLogger().logEvent(params.key,bundle);
        System.out.println(TAG+":"+params.key);
        // The callback is optional, and success is reported as soon as the event is handed to the
        // logger.
        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }
    }

}
