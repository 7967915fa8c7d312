/*
 * Global configuration: the app id, the app name and three base URLs, read from app metadata and
 * parameters by init. MyChannelPlugin.initAddons calls init; until then every field is an empty
 * string.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * 对接urls等配置文件的全局变量
 */
public class MySDKConfig
{
    public static MySDKConfig inst = new MySDKConfig();

    public String appid ="";
    public String appname ="";

    public String  commitActiveUrl      = "" ;
    public String  logUrl               = "" ;
    public String  accountUrl           = "" ;

    public void init() {
        //按照各自项目adapter中的名称
        appid = PluginHelper.getMetaValue("glee.appid").toString();
        appname = PluginHelper.getMetaValue("glee.appname").toString();

        // The attribution URL comes from a string parameter; when that is null or blank, it falls
        // back to the glee.accountServerUrl metadata.
        commitActiveUrl  =  PluginHelper.getStringParameter("glee.attributionServerUrl");
        if(commitActiveUrl == null || commitActiveUrl.trim().equals("")){
            commitActiveUrl = PluginHelper.getMetaValue("glee.accountServerUrl").toString();
        }
        // Each URL is made to end in "/", so a value ending in "api" becomes "api/", while one
        // already ending in "api/" is left as is.
        if(!commitActiveUrl.endsWith("/")){
            commitActiveUrl += "/";
        }
        logUrl = PluginHelper.getMetaValue("glee.logUrl").toString();
        if(!logUrl.endsWith("/")){
            logUrl += "/";
        }
        accountUrl = PluginHelper.getMetaValue("glee.accountServerUrl").toString();
        if(!accountUrl.endsWith("/")){
            accountUrl += "/";
        }
    }
}
