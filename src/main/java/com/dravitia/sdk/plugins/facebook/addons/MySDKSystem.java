/*
 * SDK system addon that describes this plugin with a fixed package description: name facebook,
 * version 1.0.0, and a login entry that names its text and icon resources.
 */
package com.dravitia.sdk.plugins.facebook.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKSystem extends SDKSystemBase {
    protected static String TAG = "MySDKSystem";
    protected ChannelPlugin _plugin;

    PackageInfo info = null;

    @Override
    public void init(ChannelPlugin sdk) {
        _plugin = sdk;
    }

    @Override
    public PackageInfo getPackageInfo() {
        // The JSON is parsed on the first call and cached, so later calls return the same object.
        if (info == null) {
            info = PluginHelper.toJavaObject("{\"name\":\"facebook\",\"version\":\"1.0.0\","
                    + "\"registers\":{   \"login\":{       \"nameId\":\"facebook_text_login\",       \"iconId\":\"facebook_icon_login\"   }},"
                    + "\"parameters\":{}}", PackageInfo.class);

        }
        return info;
    }

}
