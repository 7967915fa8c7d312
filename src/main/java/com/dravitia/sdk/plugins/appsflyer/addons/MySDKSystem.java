/*
 * Describes the AppsFlyer plugin to the host. It gives the plugin's package info, parsed once from
 * a fixed JSON string and cached, and the READ_PHONE_STATE permission its ad tracking needs.
 */
package com.dravitia.sdk.plugins.appsflyer.addons;

import android.Manifest;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdk.isdkplugin.sdksystem.params.MultableSDKRequiredPermissionsInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKSystem extends SDKSystemBase {

    protected static String TAG="MySDKSystem";

    protected ChannelPlugin _plugin;
    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
    }

    PackageInfo info=null;
    @Override
    public PackageInfo getPackageInfo() {
        // Parses only on the first call; later calls return the same cached object.
        if (info == null) {
            info =  PluginHelper.toJavaObject("{\"name\":\"appsflyer\",\"version\":\"1.0.0\",\"registers\":{},\"parameters\":{\"appsFlyerDevKey\":\"xxx\"}}", PackageInfo.class);
        }
        return  info;
    }



    @Override
    public SDKRequiredPermissionsInfo getRequiredPermissionsInfo() {
        MultableSDKRequiredPermissionsInfo info = new MultableSDKRequiredPermissionsInfo();
        // The reason label joins the SDK name with ::AdTracking; init must have set _plugin first.
        info.add(Manifest.permission.READ_PHONE_STATE, _plugin.getSDKName() + "::AdTracking");
        return info.toConst();
    }
}
