/*
 * Channel plugin for crash reporting. Its SDK name is read from the system module's package info,
 * and addon setup is left to the base class.
 */
package com.dravitia.sdk.plugins.bugly;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

public class MyChannelPlugin extends ChannelPlugin {
    @Override
    public String getSDKName() {
        return getSDKSystem().getPackageInfo().name;
    }

    @Override
    public void initAddons() {
        super.initAddons();
    }
}
