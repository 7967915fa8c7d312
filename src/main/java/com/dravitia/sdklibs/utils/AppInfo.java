/*
 * Holds the decoded app configuration, which EncryptLoader fills from JSON: a list of per-SDK
 * configs and a map of top-level parameters. Each SDKConfig carries a name, a map of disabled
 * features and its own parameters, and turns the disable map into an Addons flag set. The getters
 * at the end do not read this object's fields directly; they look keys up through PluginHelper,
 * which searches the cached AppInfo's parameters and SDK configs.
 */
package com.dravitia.sdklibs.utils;

import com.dravitia.androidlibs.NativeInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class AppInfo {
    public ArrayList<SDKConfig> sdkConfigs;
    public HashMap<String, Object> parameters;

    public static class SDKConfig {
        public String name;
        public HashMap<String, Boolean> disables;
        public HashMap<String, Object> parameters;

        /**
         * Matches name against the disable keys case-insensitively, so "Shop" is blocked by a key
         * "shop" mapped to true; a key mapped to false, or no matching key, leaves it allowed.
         */
        public boolean isAllowed(String name) {
            if (disables == null) return true; // 默认都是true
            for (String key : disables.keySet()) {
                if (key.toLowerCase().equals(name.toLowerCase())) {
                    if (disables.get(key)) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Starts with every Addons flag on, then turns off each one whose exact field name appears
         * in disables with true; unlike isAllowed this lookup is case-sensitive, so a key "Shop"
         * leaves the shop flag on.
         */
        public Addons getSupports() {
            Addons supports = new Addons();
            try {
                // 所有的addons 都设置true
                Field[] fields = Addons.class.getFields();
                for (Field field : fields) {
                    field.setBoolean(supports, true);
                }
                // 用disables 里的field更新addons field
                for (Field field : Addons.class.getFields()) {
                    Boolean disabled = disables == null ? null : disables.get(field.getName());
                    if (disabled != null && disabled) {
                        field.setBoolean(supports, false);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return supports;
            }

            return supports;
        }
    }

    /**
     * Linear search by exact, case-sensitive name; returns null when no config matches.
     */
    public SDKConfig getSDKConfig(String name) {
        for (SDKConfig sdkConfig :
                sdkConfigs) {
            if (sdkConfig.name.equals(name)) {
                return sdkConfig;
            }
        }
        return null;
    }

    /**
     * The first listed config serves as the default; null when the list is empty.
     */
    public SDKConfig getDefaultSDKConfig() {
        if (sdkConfigs.size() > 0) {
            return sdkConfigs.get(0);
        } else {
            return null;
        }
    }

    public String getAppId() {
        // Read through PluginHelper, so a value set with setMetaValue overrides the one in the
        // decoded file.
        return PluginHelper.getStringParameter("glee.appid");
    }
    public boolean getLogTest() {
        return NativeInfo.getInstance().isDebugBuild();
    }

    /**
     * URL lookups pass through normalizeUrl, so a non-empty result always ends with a slash.
     */
    public String getLogUrl() {
        return PluginHelper.getUrlParameter("glee.logUrl");
    }

    public String getAccountServerUrl() {
        return PluginHelper.getUrlParameter("glee.accountServerUrl");
    }
    public String getChannel() {
        return PluginHelper.getStringParameter("glee.channel");
    }
    public String getPackageTag() { return PluginHelper.getStringParameter("glee.packageTag"); }
    /**
     * Falls back to an empty string when the area key has no value, so LogUtils can call equals
     * and isEmpty on it directly.
     */
    public String getArea() { return PluginHelper.getStringParameter("glee.area", ""); }
}
