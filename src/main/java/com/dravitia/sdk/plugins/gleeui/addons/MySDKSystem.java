package com.dravitia.sdk.plugins.gleeui.addons;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdklibs.utils.PackageInfo;

/**
 * Reports a fixed package description for this plugin. init does nothing.
 */
public class MySDKSystem extends SDKSystemBase {

    PackageInfo info;

    @Override
    public void init(ChannelPlugin plugin) {

    }

    @Override
    public PackageInfo getPackageInfo() {
        // The JSON is parsed on first call and cached. Its "registers" field is null, so
        // MyServedShop never counts this plugin as a payer.
        if (info == null) {
            info = JSON.parseObject(
                    "{\"name\":\"gleeui\",\"version\":\"1.0.0\",\"registers\":null,\"parameters\":{\"privacy_def\":\"string\",\"privacy_zh-CN\":\"string\",\"autoLogin\":\"boolean\"}}",
                    PackageInfo.class);
        }
        return info;
    }
}
