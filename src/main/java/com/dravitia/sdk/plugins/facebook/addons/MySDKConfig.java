/*
 * Shared singleton holding the Facebook app id, read from the facebook.appid metadata whenever
 * init is called.
 */
package com.dravitia.sdk.plugins.facebook.addons;

import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKConfig {

    public static MySDKConfig inst = new MySDKConfig();

    public String appid = "";

    public void init(){
        appid = PluginHelper.getMetaValue("facebook.appid").toString();
    }

}
