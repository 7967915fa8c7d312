/*
 * Holds the visitor channel's app settings in one static instance that is filled when the class
 * loads. The values are read from plugin string parameters and from the app info's log-test flag.
 * init reads them again. Both URLs are made to end with a slash, so "logs" becomes "logs/".
 */
package com.dravitia.sdk.plugins.gleevisitor;

import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKConfig {
    public static MySDKConfig inst = new MySDKConfig();

    public String appid;
    public String appname;
    public String logUrl;
    public boolean logTest;
    public String accountServerUrl;

    public MySDKConfig() {
        // Each field starts with an empty or false value before init replaces it.
        appid = "";
        appname = "";
        logUrl = "";
        logTest = false;
        accountServerUrl = "";
        init();
    }

    public void init() {
        appid = PluginHelper.getStringParameter("glee.appid");
        appname = PluginHelper.getStringParameter("glee.appname");
        logUrl = PluginHelper.getStringParameter("glee.logUrl");
        if (!logUrl.endsWith("/")) logUrl += "/";
        accountServerUrl = PluginHelper.getStringParameter("glee.accountServerUrl");
        if (!accountServerUrl.endsWith("/")) accountServerUrl += "/";
        logTest = PluginHelper.getAppInfo().getLogTest();
    }
}
