/*
 * Holds the AppsFlyer developer key in one shared instance, filled from the plugin parameter by
 * init.
 */
package com.dravitia.sdk.plugins.appsflyer.addons;

import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKConfig {

    public static MySDKConfig inst = new MySDKConfig();

    public String devkey ="";


    public void init() {
        devkey = PluginHelper.getStringParameter("appsflyer.appsFlyerDevKey");

    }

}
