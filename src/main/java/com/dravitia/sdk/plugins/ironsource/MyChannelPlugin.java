/*
 * Channel plugin for the IronSource advert integration. It loads the configuration before the base
 * class sets up its addons, and it passes activity resume and pause on to IronSource. When an
 * activity is created, it starts the advert module's IronSource setup.
 */
package com.dravitia.sdk.plugins.ironsource;

import android.app.Activity;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.ironsource.addons.MyAdvert;
import com.dravitia.sdk.plugins.ironsource.addons.MySDKConfig;
import com.ironsource.mediationsdk.IronSource;

/**
 * SDK渠道管理插件ChannelPlugin
 * 具体请参考项目中其它的SDK渠道插件
 */

public class MyChannelPlugin extends ChannelPlugin {

    @Override
    public void initAddons() {
        // 初始化command、params等对象。如果存在其它addun插件对象，可重载该函数后再新增要初始化的对象
        MySDKConfig.inst.init();
        // The config is loaded before the base addon setup, because MyAdvert.init reads
        // adPlatformConfigs from MySDKConfig.inst.
        super.initAddons();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // activity resumed的时候被调用
        super.onActivityResumed(activity);
        IronSource.onResume(activity);
    }
    @Override
    public void onActivityPaused(Activity activity) {
        // activity paused的时候被调用
        super.onActivityPaused(activity);
        IronSource.onPause(activity);
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // activity created的时候被调用
        super.onActivityCreated(activity, savedInstanceState);

        // The cast relies on getAdvert returning this plugin's MyAdvert.
        MyAdvert advert = (MyAdvert)this.getAdvert();
        advert.initOnActivityCreated(activity);
    }
}
