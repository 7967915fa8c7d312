package com.dravitia.sdk.plugins.gleeui;

import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * The shared instance reads its parameters when the class first loads, so the parameters must be
 * available by then.
 */
public class MySDKConfig {
    public static MySDKConfig inst = new MySDKConfig();
    public String appid = "";
    public String appname = "";
    public String logUrl = "";
    public boolean logTest = false;
    public String accountServerUrl = "";

    public MySDKConfig() {
        init();
    }

    public void init() {
        appid = PluginHelper.getStringParameter("glee.appid");
        appname = PluginHelper.getStringParameter("glee.appname");
        logUrl = PluginHelper.getStringParameter("glee.logUrl");
        if (!logUrl.endsWith("/"))
            logUrl = logUrl + "/";
        accountServerUrl = PluginHelper.getStringParameter("glee.accountServerUrl");
        if (!accountServerUrl.endsWith("/"))
            accountServerUrl = accountServerUrl + "/";
        logTest = PluginHelper.getAppInfo().getLogTest();
    }
}
