/*
 * Describes the plugin to the SDK: its package info (name, version, registered interfaces and
 * parameters) parsed from an inline JSON string, and the Android permissions it needs. init must
 * run before getRequiredPermissionsInfo, which reads the stored plugin.
 */
package com.dravitia.sdk.plugins.firebase.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdk.isdkplugin.sdksystem.params.MultableSDKRequiredPermissionsInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * MySDKSystem 是用来告诉系统，这个插件都提供了哪些接口
 * 它还会声明必要的权限，之后切记在AndroidManifest.xml内添加对应权限！
 */
public class MySDKSystem extends SDKSystemBase {

    protected static String TAG = "MySDKSystem";

    protected ChannelPlugin _plugin = null;

    @Override
    public void init(ChannelPlugin _plugin) {
        this._plugin = _plugin;
    }

    // 注意需要修改包名并更改插件版本号
    // 需要声明接口
    // 需要声明参数，它会被传入各个模块，但你的模块要用时，务必先解析处理
    @Override
    public PackageInfo getPackageInfo() {
        // Parsed once on the first call and cached in info, so later calls return the same object.
        if (info == null) {
            info = PluginHelper.toJavaObject("{\"name\":\"firebase\",\"version\":\"1.0.0\"," +
                    "\"registers\":{}," +
                    "\"parameters\":{\"appsFlyerDevKey\":\"xxx\"}" +
                    "}", PackageInfo.class);
        }
        return info;
    }

    PackageInfo info = null;




    /**
     * 有了这段声明，在android 10 内，记得在 AndroidManifest.xml 添加
     * <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     *
     * adTrack的时候是可以继续获取deviceId的。
     *
     */
    @Override
    public SDKRequiredPermissionsInfo getRequiredPermissionsInfo() {
        MultableSDKRequiredPermissionsInfo _requiredPermissionsInfo = new MultableSDKRequiredPermissionsInfo();
        // The second argument is the plugin's SDK name plus "::AdTracking"; with a name of
        // "firebase" it reads "firebase::AdTracking".
        _requiredPermissionsInfo.add("android.permission.READ_PHONE_STATE", _plugin.getSDKName() + "::AdTracking");
        return _requiredPermissionsInfo.toConst();
    }

}
