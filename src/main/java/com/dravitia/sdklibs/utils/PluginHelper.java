/*
 * Static entry point through which SDK modules reach the host app: it holds the platform bridge
 * and the launching Application and forwards activity, messaging and JSON calls to the bridge.
 * Config lookups go through getMetaValue, which checks a local cache, then AppInfo's top-level
 * parameters, then the parameters of the SDK named before the first dot, caching hits. The typed
 * getters wrap that lookup and throw an Error on a wrongly typed value. setPlatformBridge and
 * initWithApplication must run before any method that uses the bridge or the Application.
 */
package com.dravitia.sdklibs.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.androidlibs.NativeInfo;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.SafeRunnable;
import com.dravitia.sdklibs.ibridge.IPlatformBridge;
import com.dravitia.sdklibs.ibridge.NativeSDKMsgHandler;
import com.linsh.utilseverywhere.StringUtils;

import java.util.HashMap;

public class PluginHelper {
    /**
     * Set by setPlatformBridge; every forwarding method dereferences it without a null check.
     */
    static protected IPlatformBridge _proxy;
    /**
     * Set by initWithApplication; getAppContext, and through it the AppInfo load, depend on it.
     */
    static protected Application launchApp;

    public static void setPlatformBridge(IPlatformBridge proxy) {
        _proxy = proxy;
    }

    public static Activity getMainActivity() {
        return _proxy.getMainActivity();
    }

    public static ViewGroup getMainViewGroup() {
        // Returns the decor view of the main activity's window, the root of its view tree.
        return (ViewGroup) getMainActivity().getWindow().getDecorView();
    }

    public static boolean isMainActivity(Activity activity) {
        return _proxy.isMainActivity(activity);
    }

    /**
     * Initializes the native info and platform utilities with the activity.
     */
    public static void initWithMainActivity(Activity activity) {
        NativeInfo.getInstance().init(activity);
        PlatformUtils.getInstance().init(activity);
    }
    public static void initWithApplication(Application application) {
        launchApp = application;
        PlatformUtils.getInstance().initWithApplication(application);
    }
    public static Context getAppContext() {
        return launchApp.getApplicationContext();
    }
    public static Application getApplication() {
        return launchApp;
    }

    public static String getStringXMLString(int resId) {
        return getAppContext().getString(resId);
    }

    public static String getStringXMLStringByName(String name) {
        return getStringXMLString(ResUtil.getStringId(getAppContext(), name));
    }

    public static String getPackageName() {
        return _proxy.getPackageName();
    }

    /**
     * Shared cache; entries come from setMetaValue or from earlier AppInfo hits, and a cached
     * entry shadows what AppInfo holds for that key.
     */
    protected static HashMap<String, Object> metaValueMap = new HashMap<>();

    public static Object getMetaValue(String key) {
        // containsKey rather than a null check, so a key explicitly set to null through
        // setMetaValue returns null without consulting AppInfo.
        if (metaValueMap.containsKey(key)) {
            return metaValueMap.get(key);
        }

        // 查看appinfo是否包含此值
        AppInfo appInfo = getAppInfo();

        // Top-level parameters win over SDK-specific ones, and a key present here is cached even
        // when its value is null.
        if (appInfo.parameters.containsKey(key)) {
            Object value = appInfo.parameters.get(key);

            metaValueMap.put(key, value);
            return value;
        }

        /**
         * 用xxx.xxx 区分渠道配置项
         */
        String[] keys = key.split("\\.");
        // A key with no dot ends here with null; for "glee.appid" the split gives type "glee" and
        // sKey "appid", and only the first two parts are used, so "a.b.c" looks up "b" in SDK "a".
        if (keys.length < 2) {
            return null;
        }
        String type = keys[0];
        String sKey = keys[1];

        AppInfo.SDKConfig sdkConfig = appInfo.getSDKConfig(type);

        if (sdkConfig == null) {
            return  null; // 包里没有对应的sdk
        }

        Object value = sdkConfig.parameters.get(sKey);
        // Only non-null SDK values are cached, so a miss is looked up again on the next call.
        if (value != null) {
            metaValueMap.put(key, value);
        }

        return value;
    }

    /**
     * Because the cache is checked first, this overrides any AppInfo value for the key; it always
     * returns true.
     */
    public static boolean setMetaValue(String key, Object value) {
        metaValueMap.put(key, value);
        return true;
    }

    /**
     * Appends a trailing slash if missing, so "base/api" becomes "base/api/"; null and empty
     * strings pass through unchanged.
     */
    public static String normalizeUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        if (!url.endsWith("/")) {
            url += "/";
        }

        return url;
    }

    public static String getUrlParameter(String key) {
        return normalizeUrl(getStringParameter(key));
    }

    /**
     * The default applies only when the value is null or absent; an empty string is returned as
     * is.
     */
    public static String getStringParameter(String key, String defaultValue) {
        String value = PluginHelper.getStringParameter(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public static String getStringParameter(String key) {

        Object value = getMetaValue(key);
        // A non-String value raises an Error instead of returning null, so a numeric value stored
        // under a string key stops the caller.
        if (value != null && !(value instanceof String)) {
            throw new Error("getStringParameters: " + key + " type is not String");
        }
        return (String) value;
    }

    public static Boolean getBooleanParameter(String key, Boolean defaultValue) {
        Object value = getMetaValue(key);
        if (value == null) {
            return defaultValue;
        }

        // Converts the strings true/TRUE and false/FALSE; any other string, such as "True" or
        // "yes", stays a String and reaches the Error below.
        if (value != null && value instanceof String) {
            if (value.equals("true") || value.equals("TRUE")) {
                value = true;
            }else if(value.equals("false") || value.equals("FALSE")){
                value = false;
            }
        }

        if (!(value instanceof Boolean)) {
            throw new Error("getStringParameters: " + key + " type is not Boolean");
        }
        return (Boolean) value;
    }

    public static Boolean getBooleanParameter(String key) {
        return getBooleanParameter(key, null);
    }

    /**
     * Reads through getNumberParameter and returns defaultValue when the key has no value.
     */
    public static Number getStringParameter(String key, Number defaultValue) {
        Number value = PluginHelper.getNumberParameter(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public static Number getNumberParameter(String key) {
        Object value = getMetaValue(key);
        if (value == null) {
            return null;
        }
        // Strings are not converted here, unlike in getBooleanParameter, so a numeric string
        // throws.
        if (!(value instanceof Number)) {
            throw new Error("getStringParameters: " + key + " type is not Number");
        }
        return (Number) value;
    }

    public static void setMsgBridgeHandler(NativeSDKMsgHandler callbackHandler) {
        _proxy.setMsgBridgeHandler(callbackHandler);
    }

    public static <T> T toJavaObject(String jsonStr, Class<T> type) {
        return _proxy.toJavaObject(jsonStr, type);
    }

    public static <T> T toJavaObject (JSON json, Class<T> type) {
        return _proxy.toJavaObject(json, type);
    }

    public static <T> JSONObject toJSONObject(T javaObject) {
        // Round-trips through a JSON string, so the result is a new fastjson object built from
        // javaObject's serialized form.
        return JSON.parseObject(PluginHelper.toJSONString(javaObject));
    }

    public static JSONObject toJSONObject(String jsonStr) {
        return JSON.parseObject(jsonStr);
    }

    public static <T> String toJSONString(T javaObject) {
        // javaObject must not be null. The check holds when the argument's class is
        // org.json.JSONObject or a superclass of it, and such objects render through their own
        // toString; everything else, including subclasses of org.json.JSONObject, goes through
        // fastjson.
        if (javaObject.getClass().isAssignableFrom(org.json.JSONObject.class)) {
            return javaObject.toString();
        }
        return JSON.toJSONString(javaObject);
    }

    public static <T> String toJSONString(JSONObject javaObject) {
        return javaObject.toJSONString();
    }

    public static <T> String toJSONString(org.json.JSONObject javaObject) {
        return javaObject.toString();
    }

    public static  void callBridgeCallback(String funcName, String jsonValue) {
        _proxy.callBridgeCallback(funcName, jsonValue);
    }

    public static void callBridgeCallback(String funcName, String code, String message) {
        _proxy.callBridgeCallback(funcName, code, message);
    }
    public static void callBridgeCallback(String funcName, String code, Object object) {
        _proxy.callBridgeCallback(funcName, code, object);
    }
    public static void notifyBridgeHandler(String eventName, Object object) {
        _proxy.notifyBridgeHandler(eventName, object);
    }

    public static void notifyBridgeHandler(String eventName, String extraData) {
        _proxy.notifyBridgeHandler(eventName, extraData);
    }


    /**
     * Prints and swallows any load failure and returns null, so callers that dereference the
     * result, such as getMetaValue, must run after a successful load.
     */
    public static AppInfo getAppInfo()  {
        try {
            return getAppInfo(getAppContext());
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }

    /**
     * The context matters only until a load succeeds; after that, EncryptLoader returns its cached
     * AppInfo.
     */
    public static AppInfo getAppInfo(Context context) throws Exception {
        return EncryptLoader.getAppInfo(context);
    }

    /**
     * Posts the runnable, wrapped in a SafeRunnable, to the main activity's UI thread.
     */
    public static void runOnUiThreadSafe(Runnable runnable) {
        PluginHelper.getMainActivity().runOnUiThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                runnable.run();
            }
        });
    }

    /**
     * Serializes only the top-level parameters, under the key "parameters"; the SDK configs are
     * not included.
     */
    public static String makeAppInfo() {
        AppInfo appInfo = PluginHelper.getAppInfo();
        HashMap<String, Object> info = new HashMap<>();
        info.put("parameters", appInfo.parameters);

        return PluginHelper.toJSONString(info);
    }

    /**
     * Returns the LogUtils system info object as a JSON string.
     */
    public static String getSystemInfo() {
        return LogUtils.getSystemInfo().toJSONString();
    }
}
