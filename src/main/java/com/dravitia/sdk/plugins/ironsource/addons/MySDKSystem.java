/*
 * Describes the IronSource plugin to the platform. Its package info is parsed once from embedded
 * JSON with the name ironsource, version 1.0.0 and empty registers and parameters. Its
 * required-permissions list asks for write access to external storage. init stores the channel
 * plugin, which the permissions list needs for the SDK name.
 */
package com.dravitia.sdk.plugins.ironsource.addons;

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
    public void init(ChannelPlugin channelPlugin) {
        // SDK插件初始化时被调用
        _plugin = channelPlugin;
    }

    @Override
    public PackageInfo getPackageInfo() {
        // Parsed on the first call and cached in info for later calls.
        if (info == null) {
            //如果没有修改插件名称，插件版本号（plugin version）及插件需要依赖的platform version，请注意修改
            String jsonText = "{\"name\":\"ironsource\",\"version\":\"1.0.0\",\"registers\":{},\"parameters\":{}}";
            info = PluginHelper.toJavaObject(jsonText, PackageInfo.class);
        }
        return info;
    }

    @Override
    public SDKRequiredPermissionsInfo getRequiredPermissionsInfo() {
        // 返回平台需要的权限
        MultableSDKRequiredPermissionsInfo perms = new MultableSDKRequiredPermissionsInfo();
        // The permission is labelled with the SDK name followed by "::Advert"; _plugin must be set
        // by init beforehand, or this throws NullPointerException.
        perms.add("android.permission.WRITE_EXTERNAL_STORAGE",
                _plugin.getSDKName() + "::Advert");

        // toConst turns the mutable builder into the info that is returned.
        return perms.toConst();
    }

}
