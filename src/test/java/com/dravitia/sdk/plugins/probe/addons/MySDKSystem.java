package com.dravitia.sdk.plugins.probe.addons;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdklibs.utils.PackageInfo;

/**
 * The test plugin's system addon: its name is what the loader matches against the config.
 */
public class MySDKSystem extends SDKSystemBase {
    @Override
    public PackageInfo getPackageInfo() {
        // "probe" must equal the plugin's name in the config for the loader to match this addon.
        return JSON.parseObject("{\"name\":\"probe\",\"version\":\"1.0.0\",\"parameters\":{}}", PackageInfo.class);
    }
}
