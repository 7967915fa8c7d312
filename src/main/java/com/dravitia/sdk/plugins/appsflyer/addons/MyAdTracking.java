/*
 * Bridges the plugin's ad-tracking calls to the AppsFlyer SDK. Login, registration, purchase and
 * custom events become AppsFlyer event maps, each stamped with device identifiers from NativeInfo.
 * Every handler reports success to its callback right after handing the event over. At application
 * creation the SDK is started with the developer key that init loads into MySDKConfig, so init
 * must run before logOnAppCreated. An asynchronous OAID lookup then fills the oaid field and
 * passes the id to AppsFlyer.
 */
package com.dravitia.sdk.plugins.appsflyer.addons;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.dravitia.androidlibs.NativeInfo;
import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.appsflyer.addons.oiad.OIADHelper;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.HashMap;
import java.util.Map;

public class MyAdTracking extends AdTrackingBase {

    private final static String TAG = "MyAdTracking AppsFlyer";

    protected Context getContext() {
        // Events are logged against the main activity as their context, not the application.
        return PluginHelper.getMainActivity();
    }

    @Override
    public void init(ChannelPlugin plugin) {
        // Loads the developer key that logOnAppCreated later passes to AppsFlyer; the plugin
        // argument is not kept.
        MySDKConfig.inst.init();
    }

    @Override
    public void logCustomEvent(LogCustomEventParams params, TaskCallback<LogEventResult> callback) {
        Log.e(TAG, "logCustomEvent");
        Map<String, Object> data = new HashMap<>();
        for (Map.Entry<String, String> e : params.data.entrySet()) {
            data.put(e.getKey(), e.getValue());
        }
        // Runs after the copy, so an incoming entry named deviceId, gameDeviceId, mac, userAgent
        // or imei is overwritten by the device value.
        applyIdInfos(data);

        AppsFlyerLib.getInstance().logEvent(getContext(), params.key, data);
        if (callback != null) {
            // Success is reported as soon as the event is handed to AppsFlyer; no delivery result
            // is awaited.
            callback.onSuccess(new LogEventResult());
        }

    }

    @Override
    public void onLogin(LogLoginParams params, TaskCallback<LogEventResult> callback) {
        Log.e(TAG, "onLogin");
        Map<String, Object> data = new HashMap<>();
        // Login sends no fields from params, only the device identifiers.
        applyIdInfos(data);

        AppsFlyerLib.getInstance().logEvent(getContext(), "af_login", data);

        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }
    }

    @Override
    public void onRegister(LogRegisterParams params, TaskCallback<LogEventResult> callback) {
        Log.e(TAG, "onRegister");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("type", params.type);
        applyIdInfos(data);
        AppsFlyerLib.getInstance().logEvent(getContext(), "af_complete_registration", data);

        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }
    }

    @Override
    public void onRequestPay(LogRequestPayParams params, TaskCallback<LogEventResult> callback) {
        Log.e(TAG, "onRequestPay");

        // No AppsFlyer event is sent for a payment request; only success is reported.
        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }
    }

    @Override
    public void onPurchased(LogPurchasedParams params, TaskCallback<LogEventResult> callback) {
        Map<String, Object> data = new HashMap<String, Object>();
        // TextUtils.isEmpty is true for null as well as for an empty string, so either kind of
        // payWay falls back to unknown.
        data.put("af_content_type", TextUtils.isEmpty(params.payWay) ? "unknown" : params.payWay);
        data.put("af_content_id", params.goodsId);
        data.put("af_content", params.name);
        // The same price fills both revenue and unit price, and quantity is fixed at 1, so each
        // purchase counts as one unit.
        data.put("af_revenue", params.price);
        data.put("af_price", params.price);
        data.put("af_quantity", 1);
        data.put("af_currency", params.currency);
        data.put("af_order_id",params.orderNo);

        applyIdInfos(data);

        AppsFlyerLib.getInstance().logEvent(getContext(), "af_purchase", data);
        if (callback != null) {
            callback.onSuccess(new LogEventResult());
        }
    }


    public void logOnAppCreated(Application application) {

        // Asks for READ_PHONE_STATE only when the main activity is already known.
        if(PluginHelper.getMainActivity() != null)
            requestPermission(PluginHelper.getMainActivity());

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {

                // The listener only writes attribution data to the debug log; none of it is stored
                // or passed on.
                for (String attrName : conversionData.keySet())
                    Log.d(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d(TAG, "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {

                for (String attrName : conversionData.keySet())
                    Log.d(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));

            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(TAG, "error onAttributionFailure : " + errorMessage);
            }
        };
        /* DEVELOPER KEY from AppsFlyer's Dashboard ****/
        AppsFlyerLib.getInstance().init(MySDKConfig.inst.devkey, conversionListener, application);
        // Initialises AppsFlyer with the loaded developer key and this listener, then starts
        // tracking for the application.
        AppsFlyerLib.getInstance().start(application);

            Log.d(TAG, "AppsFlyerLib start ");
            try {
                // Any exception while building the helper or checking the area is caught below and
                // printed, so app creation goes on without OAID.
                OIADHelper helper = new OIADHelper(new OIADHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(String ids) {
                        Log.e("++++++ids: ", ids);
                        // The id is kept in the field, and the UI-thread task reads that field
                        // when it runs, so a newer id stored in between is the one sent.
                        oaid = ids;
                        try {
                            // With no main activity the id is stored but not handed to AppsFlyer.
                            if (PluginHelper.getMainActivity() != null) {
                                PluginHelper.runOnUiThreadSafe(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e(TAG, "初始化开始");
                                        AppsFlyerLib.getInstance().setOaidData(oaid);
                                        Log.e(TAG, "初始化结束");
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "no main activity");
                        }
                    }
                });
                // OAID is only fetched for the CN area
                if (PluginHelper.getAppInfo().getArea().equals("CN")) {
                    helper.getDeviceIds(PluginHelper.getAppContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Holds the latest OAID from the helper callback; null until one arrives.
     */
    private String oaid;

    public void requestPermission(Activity activity) {
        // The request is made only while the permission is not granted, using request code 1.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
        // The request is asynchronous, so this logs the state before the user answers: 0 for
        // granted, -1 for denied.
        Log.i("AppLog", "permission grant READ_PHONE_STATE:" + ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) + " 0");
    }

    public void logOnCreate(Activity activity) {
        requestPermission(activity);
    }
    /**
     * The resume, pause and quit hooks are called by MyChannelPlugin but do nothing here.
     */
    public void logOnResume(Context context) {
    }

    public void logOnPause(Context context ) {
    }

    public void logOnQuit() {
    }

    protected static void applyIdInfos(Map<String,Object> data) {
        // Every tracked event gets these five NativeInfo values, each under a fixed key that
        // replaces any existing entry.
        data.put("deviceId", NativeInfo.getInstance().getDeviceId());
        data.put("gameDeviceId", NativeInfo.getInstance().getGameDeviceId());
        data.put("mac", NativeInfo.getInstance().getMacAddress());
        data.put("userAgent", NativeInfo.getInstance().getUserAgent());
        data.put("imei", NativeInfo.getInstance().getIMEI());
    }
}
