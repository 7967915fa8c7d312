/*
 * Supplies this plugin's package info from a fixed JSON description that is parsed on the first
 * request and then cached. init only stores the owning plugin.
 */
package com.dravitia.sdk.plugins.bugly.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKSystem extends SDKSystemBase {
    protected static String TAG = "MySDKSystem";
    protected ChannelPlugin _plugin;
    PackageInfo info = null;

    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
    }

    @Override
    public PackageInfo getPackageInfo() {
        // Parsing happens on the first call only, and later calls return the same cached object.
        if (info == null) {
            String json = "{\"name\":\"bugly\",\"version\":\"1.0.0\",\"registers\":{},\"parameters\":{}}";
            info = PluginHelper.toJavaObject(json, PackageInfo.class);
        }
        return info;
    }
}
