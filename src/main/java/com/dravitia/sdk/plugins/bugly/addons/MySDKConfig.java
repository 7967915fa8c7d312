/*
 * Singleton holding the Bugly settings. Its fields stay empty or false until init copies them from
 * the plugin parameters.
 */
package com.dravitia.sdk.plugins.bugly.addons;

import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKConfig {
    public static MySDKConfig inst = new MySDKConfig();

    public String appid = "";
    public boolean isDebug = false;
    public String packageTag = "";

    public void init() {
        appid = PluginHelper.getStringParameter("bugly.appid");
        // The app's log-test flag is passed as the fallback for when bugly.debug is not given.
        isDebug = PluginHelper.getBooleanParameter("bugly.debug", PluginHelper.getAppInfo().getLogTest());
        packageTag = PluginHelper.getStringParameter("glee.packageTag");
    }
}
