/*
 * Forwards Android application and activity lifecycle callbacks to the MyAdTracking addon, when
 * one is present, alongside the base ChannelPlugin handling. On application creation, activity
 * creation and resume the base class runs first. On pause and destroy the tracker is called first
 * and super runs last, so the tracker is notified before the base class handles the event.
 */
package com.dravitia.sdk.plugins.firebase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.firebase.addons.MyAdTracking;

/**
 * SDK的插件接入器，必须声明的类，框架要求使用的，
 * 它必须继承自对应驱动插件的插件，这个类结构可以理解为 ChannelPlugin
 */
public class MyChannelPlugin extends ChannelPlugin {
    @Override
    public String getSDKName() {
        // The name comes from the package info reported by the SDK system, not from a constant in
        // this class.
        return this.getSDKSystem().getPackageInfo().name;
    }

    public MyChannelPlugin() {

    }

    /**
     * Casts the inherited adTracking field; every lifecycle callback null-checks this result, so a
     * missing tracking addon is simply skipped.
     */
    protected MyAdTracking getMyAdTracking() {
        return ((MyAdTracking) this.adTracking);
    }

    @Override
    public void initAddons() {
        super.initAddons();
        // 在这里添加各个子插件进行声明
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        Log.e("MyChannelPlugin", "onActivityCreated");
        // logOnCreate is where READ_PHONE_STATE is asked for on each new activity.
        if (this.getMyAdTracking() != null) {
            Log.e("MyChannelPlugin", "logOnCreate");
            this.getMyAdTracking().logOnCreate(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        Log.e("MyChannelPlugin", "onActivityResumed");
        if (this.getMyAdTracking() != null) {
            Log.e("MyChannelPlugin", "logOnResume");
            this.getMyAdTracking().logOnResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.e("MyChannelPlugin", "onActivityPaused");
        if (this.getMyAdTracking() != null) {
            Log.e("MyChannelPlugin", "logOnPause");
            this.getMyAdTracking().logOnPause(activity);
        }
        super.onActivityPaused(activity);
    }

    @Override
    public void onApplicationCreated(Application _application, Bundle savedInstanceState) {
        super.onApplicationCreated(_application, savedInstanceState);
        Log.e("MyChannelPlugin", "onApplicationCreated");
        // 在onApplicationCreated中完成初始化
        if (this.getMyAdTracking() != null) {
            Log.e("MyChannelPlugin", "logOnAppCreated");
            // logOnAppCreated is where FirebaseAnalyticsUtils.instance is assigned, so event
            // logging through MyAdTracking or MyAnalytics depends on this call having run.
            this.getMyAdTracking().logOnAppCreated(_application);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.e("MyChannelPlugin", "onActivityDestroyed");
        if (this.getMyAdTracking() != null) {
            Log.e("MyChannelPlugin", "logOnQuit");
            this.getMyAdTracking().logOnQuit();
        }
        super.onActivityDestroyed(activity);
    }
}
