/*
 * Forwards the host's application and activity lifecycle callbacks to the plugin's AppsFlyer
 * tracking addon, which it reaches by casting the inherited adTracking field. The creation,
 * app-creation and resume hooks run the base class first and then the addon. The pause and destroy
 * hooks run the addon first and then the base class. Each forward is skipped when no addon is set.
 */
package com.dravitia.sdk.plugins.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.appsflyer.addons.MyAdTracking;

public class MyChannelPlugin extends ChannelPlugin {
    @Override
    public String getSDKName() {
        // Reads the name from the SDK system's package info; with MySDKSystem that is the name
        // parsed from its cached JSON.
        return getSDKSystem().getPackageInfo().name;
    }

    protected MyAdTracking getMyAdTracking() {
        // The cast expects adTracking to hold a MyAdTracking or null; null passes through, so each
        // caller checks for it before use.
        return (MyAdTracking) this.adTracking;
    }

    @Override
    public void initAddons() {
        super.initAddons();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        Log.e("MyChannelPlugin", "onActivityCreated");
        if (getMyAdTracking() != null) {
            Log.e("MyChannelPlugin", "logOnCreate");
            // Lets the addon ask for READ_PHONE_STATE each time an activity is created.
            getMyAdTracking().logOnCreate(activity);
        }
    }


    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        Log.e("MyChannelPlugin", "onActivityResumed");
        if (getMyAdTracking() != null) {
            Log.e("MyChannelPlugin", "logOnResume");
            getMyAdTracking().logOnResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.e("MyChannelPlugin", "onActivityPaused");
        if (getMyAdTracking() != null) {
            Log.e("MyChannelPlugin", "logOnPause");
            getMyAdTracking().logOnPause(activity);
        }
        super.onActivityPaused(activity);
    }

    @Override
    public void onApplicationCreated(Application application, Bundle savedInstanceState) {
        super.onApplicationCreated(application, savedInstanceState);
        Log.e("MyChannelPlugin", " appsflyer onApplicationCreated");
        if (getMyAdTracking() != null) {
            Log.e("MyChannelPlugin", "appsflyer logOnAppCreated");
            getMyAdTracking().logOnAppCreated(application);
        }
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.e("MyChannelPlugin", "onActivityDestroyed");
        if (getMyAdTracking() != null) {
            Log.e("MyChannelPlugin", "logOnQuit");
            getMyAdTracking().logOnQuit();
        }
        super.onActivityDestroyed(activity);
    }
}
