/*
 * Holds the IronSource plugin settings in one shared instance, inst. init reads the app key and
 * the boolean flags from plugin parameters, with each flag defaulting to false, and builds the
 * default advert platform configs for ironsource. Until init runs, the fields keep their starting
 * values: an empty key, false flags and null configs.
 */
package com.dravitia.sdk.plugins.ironsource.addons;

import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * 处理SDK的参数配置等事项
 */

public class MySDKConfig {
    static public MySDKConfig inst = new MySDKConfig();

    public String appkey = "";
    public boolean isTest = false;

    public boolean isDebug = false;

    public boolean enableAdMobTFCD = false;
    public boolean enableAdMobTFUA = false;

    public boolean enableFacebookISCacheFlagIcon = false;
    public boolean enableFacebookISCacheFlagImage = false;
    public boolean enableFacebookISCacheFlagVideo = false;

    public boolean enableAppLovin_AgeRestrictedUser = false;

    public AdPlatformConfigs adPlatformConfigs;

    public void init() {
        // The app key read here is what MyAdvert passes to IronSource.init.
        this.appkey = PluginHelper.getStringParameter("ironsource.appkey");
        this.isTest = PluginHelper.getBooleanParameter("ironsource.test", false);
        this.isDebug = PluginHelper.getBooleanParameter("ironsource.debug", false);

        this.enableAdMobTFCD = PluginHelper.getBooleanParameter("ironsource.admob.tfcd", false);
        this.enableAdMobTFUA = PluginHelper.getBooleanParameter("ironsource.admob.tfua", false);

        // The Facebook cache flags and the AppLovin flag are read from keys under
        // ironsource.admob., and MyAdvert turns them into the metadata keys Facebook_IS_CacheFlag
        // and AppLovin_AgeRestrictedUser.
        this.enableFacebookISCacheFlagIcon = PluginHelper.getBooleanParameter("ironsource.admob.facebook.iscacheflag.icon", false);
        this.enableFacebookISCacheFlagImage = PluginHelper.getBooleanParameter("ironsource.admob.facebook.iscacheflag.image", false);
        this.enableFacebookISCacheFlagVideo = PluginHelper.getBooleanParameter("ironsource.admob.facebook.iscacheflag.video", false);

        this.enableAppLovin_AgeRestrictedUser = PluginHelper.getBooleanParameter("ironsource.admob.facebook.applovin.agerestricteduser", false);

        // A new configs object is built on each init call and replaces the previous one.
        AdPlatformConfigs cfg = new AdPlatformConfigs();
        cfg.loadDefaultAdvertConfigs("ironsource");
        this.adPlatformConfigs = cfg;
    }
}
