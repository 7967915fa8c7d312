/*
 * An SDK-system addon that reports a fixed package description and the permissions the SDK needs.
 * The package info is built from a constant JSON string on first request and then cached in info.
 * The permission list holds READ_PHONE_STATE, with a reason formed from the plugin's SDK name.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import android.Manifest;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdk.isdkplugin.sdksystem.params.MultableSDKRequiredPermissionsInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKSystem extends SDKSystemBase {
    protected static String TAG = "MySDKSystem";
    protected ChannelPlugin _plugin;

    PackageInfo info = null;

    @Override
    public void init(ChannelPlugin plugin) {
        this._plugin = plugin;
    }

    @Override
    public PackageInfo getPackageInfo() {
        // The info is parsed on the first call and cached, so later calls return the same object.
        if(this.info== null){
            String jsonStr = "{\"name\":\"gleesdk\",\"version\":\"1.0.0\",\"registers\":{},\"parameters\":{}}";
            this.info = PluginHelper.toJavaObject(jsonStr, PackageInfo.class);
        }

        return this.info;
    }

    @Override
    public SDKRequiredPermissionsInfo getRequiredPermissionsInfo() {
        MultableSDKRequiredPermissionsInfo info = new MultableSDKRequiredPermissionsInfo();

        // When the plugin's name comes from this package info, as MyChannelPlugin.getSDKName does,
        // the reason reads "gleesdk::Analytics".
        info.add(Manifest.permission.READ_PHONE_STATE,_plugin.getSDKName()+"::Analytics");

        // A new list is built on every call and returned in its constant form.
        return info.toConst();
    }
}
