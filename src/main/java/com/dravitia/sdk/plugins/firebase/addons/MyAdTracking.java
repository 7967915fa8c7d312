/*
 * Sends SDK tracking events (custom events, login, sign-up, purchase, app open) to Firebase
 * Analytics through the shared FirebaseAnalyticsUtils.instance, tagging each with device
 * identifiers from applyIdInfos. That handle is created in logOnAppCreated, so it must run before
 * any event method, which otherwise has no instance to log to. Event methods report success to
 * their callback, if one is given, right after handing the event to Firebase, without waiting for
 * delivery. READ_PHONE_STATE is requested on app and activity creation.
 */
package com.dravitia.sdk.plugins.firebase.addons;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dravitia.androidlibs.NativeInfo;
import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * 广告插件，用来完成SDK内的广告系统
 * 一些与广告相关的业务数据都在这里处理
 */
public class MyAdTracking extends AdTrackingBase {
    private static final String TAG = "MyAdTracking AppsFlyer";

    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }

    /**
     * Ignores the plugin argument and only runs MySDKConfig's init.
     */
    @Override
    public void init(ChannelPlugin _plugin) {
        MySDKConfig.inst.init();
    }

    @Override
    public void logCustomEvent(LogCustomEventParams params, TaskCallback<LogEventResult> callbacks) {
        Log.e(TAG, "logCustomEvent");

        // 在这里请自行处理交互
        Bundle _props = new Bundle();
        // Every value is stored as a String; applyIdInfos runs afterwards, so a caller key such as
        // "deviceId" is overwritten by the device value.
        for (Map.Entry<String, String> entry : params.data.entrySet()) {
            _props.putString(entry.getKey(), entry.getValue());
        }
        MyAdTracking.applyIdInfos(_props);

        FirebaseAnalyticsUtils.instance.logEvent(params.key, _props);
        if (callbacks != null) {
            callbacks.onSuccess(new LogEventResult());
        }
    }

    @Override
    public void onLogin(LogLoginParams params, TaskCallback<LogEventResult> callbacks) {
        Log.e(TAG, "onLogin");
        Bundle _props = new Bundle();
        MyAdTracking.applyIdInfos(_props);

        // Nothing from params is sent; the event carries only the id fields.
        FirebaseAnalyticsUtils.instance.logEvent(FirebaseAnalytics.Event.LOGIN, _props);

        if (callbacks != null) {
            callbacks.onSuccess(new LogEventResult());
        }
    }

    @Override
    public void onRegister(LogRegisterParams params, TaskCallback<LogEventResult> callbacks) {
        Log.e(TAG, "onRegister");
        Bundle _props = new Bundle();
        _props.putString("type", params.type);
        MyAdTracking.applyIdInfos(_props);
        FirebaseAnalyticsUtils.instance.logEvent(FirebaseAnalytics.Event.SIGN_UP, _props);
        if (callbacks != null) {
            callbacks.onSuccess(new LogEventResult());
        }
    }

    /**
     * Sends nothing to Firebase; it only completes the callback.
     */
    @Override
    public void onRequestPay(LogRequestPayParams params, TaskCallback<LogEventResult> callbacks) {
        Log.e(TAG, "onRequestPay");
        if (callbacks != null) {
            callbacks.onSuccess(new LogEventResult());
        }
    }

    @Override
    public void onPurchased(LogPurchasedParams params, TaskCallback<LogEventResult> callbacks) {
        // 在这里请自行处理交互
        Bundle _props = new Bundle();
        String contentType = params.payWay;
        // A null or empty payWay is reported as "unknown", e.g. payWay "" gives a CONTENT_TYPE of
        // "unknown".
        if (null == contentType || contentType.length() == 0) {
            contentType = "unknown";
        }
        _props.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        _props.putString(FirebaseAnalytics.Param.ITEM_ID, params.goodsId);
        _props.putString("content", params.name);
        // The price goes in twice, under the custom "revenue" key and the standard PRICE param,
        // and QUANTITY is always 1 per purchase event.
        _props.putDouble("revenue", params.price);
        _props.putDouble(FirebaseAnalytics.Param.PRICE, params.price);
        _props.putInt(FirebaseAnalytics.Param.QUANTITY, 1);
        _props.putString(FirebaseAnalytics.Param.CURRENCY, params.currency);

        _props.putString("order_id", params.orderNo);
        MyAdTracking.applyIdInfos(_props);
        FirebaseAnalyticsUtils.instance.logEvent(FirebaseAnalytics.Event.PURCHASE, _props);
        if (callbacks != null) {
            callbacks.onSuccess(new LogEventResult());
        }
    }


    /// 以下为默认调用，可以不用处理。
    public void logOnAppCreated(Application application) {
        // The permission request needs an Activity, so it is skipped when no main activity exists
        // yet at application creation.
        if (PluginHelper.getMainActivity() != null) {
            requestPermission(PluginHelper.getMainActivity());
        }

        // Uses the application context so the handle is not tied to a single Activity.
        FirebaseAnalyticsUtils.instance = FirebaseAnalytics.getInstance(application.getApplicationContext());
        // Turns collection on explicitly before the first event is logged.
        FirebaseAnalyticsUtils.instance.setAnalyticsCollectionEnabled(true);

        Bundle _props = new Bundle();
        MyAdTracking.applyIdInfos(_props);
        FirebaseAnalyticsUtils.instance.logEvent(FirebaseAnalytics.Event.APP_OPEN, _props);
    }

    /**
     * Requests READ_PHONE_STATE with request code 1 only when it is not yet granted. Because
     * requestPermissions returns before the user answers, the state logged afterwards is normally
     * the one from before the prompt.
     */
    public void requestPermission(Activity act) {
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }

        int grantState = ContextCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE);
        Log.i("AppLog", "permission grant READ_PHONE_STATE:" + grantState + " " + PackageManager.PERMISSION_GRANTED);
    }


    public void logOnCreate(Activity activity) {
        // 必须要注册权限才可以获取deviceid,
        requestPermission(activity);
    }

    public void logOnResume(Context context) {
    }

    public void logOnPause(Context context) {
    }

    public void logOnQuit() {
    }



    /**
     * Adds five identifiers from NativeInfo under fixed keys. Every caller runs this last, after
     * its own keys are set, so these values win over same-named caller data.
     */
    protected static void applyIdInfos(Bundle _props) {
        _props.putString("deviceId", NativeInfo.getInstance().getDeviceId());
        _props.putString("gameDeviceId", NativeInfo.getInstance().getGameDeviceId());
        _props.putString("mac", NativeInfo.getInstance().getMacAddress());
        _props.putString("userAgent", NativeInfo.getInstance().getUserAgent());
        _props.putString("imei", NativeInfo.getInstance().getIMEI());
    }

    private String oaid;

}
