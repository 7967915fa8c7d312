/*
 * Builds a JSON object of device, app and install details, reading most values from the NativeInfo
 * singleton and the channel, package tag and area from the decoded AppInfo. OAID is enabled only
 * when the area is CN, and the oaid entry is added only in that case. Any exception while filling
 * the object is caught and logged, and whatever entries were already put are still returned.
 */
package com.dravitia.sdklibs.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.androidlibs.NativeInfo;

public class LogUtils {
    public static JSONObject getSystemInfo() {
        NativeInfo niManager = NativeInfo.getInstance();
        // Passes true only for area "CN"; any other area, including the empty default, passes
        // false.
        niManager.enableOAID(PluginHelper.getAppInfo().getArea().equals("CN"));
        JSONObject systemInfoJson = new JSONObject();

        // All puts share one try, so a failure in one getter skips every entry after it.
        try {
            systemInfoJson.put("brand", niManager.getBrand());
            systemInfoJson.put("deviceId", niManager.getDeviceId());
            systemInfoJson.put("gameDeviceId", niManager.getGameDeviceId());
            systemInfoJson.put("model", niManager.getModel());
            systemInfoJson.put("versionName", niManager.getVersionName());
            systemInfoJson.put("versionCode", niManager.getVersionCode());
            systemInfoJson.put("channel", PluginHelper.getAppInfo().getChannel());
            systemInfoJson.put("country", niManager.getCountry());

            // Milliseconds since the epoch at the moment of collection.
            systemInfoJson.put("t", System.currentTimeMillis()); //当前时间戳
            systemInfoJson.put("installTime", niManager.getInstallTime());

            systemInfoJson.put("imei", niManager.getIMEI());
            systemInfoJson.put("platform", niManager.getSystemPlatform());//系统：android
            systemInfoJson.put("packageName", niManager.getPackageName());
            systemInfoJson.put("packageTag", PluginHelper.getAppInfo().getPackageTag());

            systemInfoJson.put("androidId", niManager.getAndroidId());
            systemInfoJson.put("mac", niManager.getMacAddress());
            systemInfoJson.put("userAgent", niManager.getUserAgent());
            systemInfoJson.put("systemVersion", niManager.getSystemVersion());
            // Platform and version are joined with no separator.
            systemInfoJson.put("system", niManager.getSystemPlatform() + niManager.getSystemVersion());
            systemInfoJson.put("language", niManager.getCurrentLanguage());
            systemInfoJson.put("udid", niManager.getUDID());
            if (PluginHelper.getAppInfo().getArea().equals("CN")) {
                systemInfoJson.put("oaid", niManager.getOAIDValue());
            }
            // The area entry is left out when getArea returns its empty default.
            if (!PluginHelper.getAppInfo().getArea().isEmpty()) {
                systemInfoJson.put("area", PluginHelper.getAppInfo().getArea());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NativeInfo","systeminfo error");
        }
        return systemInfoJson;
    }

}
