/*
 * Supplies this plugin's package description, parsed from embedded JSON that gives the name
 * gleevisitor and version 1.0.0, and registers a login entry with a text id and an icon id; the
 * init hook does nothing.
 */
package com.dravitia.sdk.plugins.gleevisitor.addons;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdklibs.utils.PackageInfo;

//我们自己的gleevisitor 插件中，提供了内置的button数据

public class MySDKSystem extends SDKSystemBase {

    PackageInfo info;

    @Override
    public void init(ChannelPlugin plugin) {
        // SDK插件初始化时被调用
    }

    @Override
    public PackageInfo getPackageInfo() {
        // Parsed lazily on the first call and cached in info, so every later call returns the same
        // object.
        if (info == null) {
            //如果没有修改插件名称，插件版本号（plugin version）及插件需要依赖的platform version，请注意修改
            String jsonText = "{\"name\":\"gleevisitor\",\"version\":\"1.0.0\",\"registers\":{\"login\":{\"nameId\":\"glee_text_guest\",\"iconId\":\"glee_icon_guest\"}},\"parameters\":{}}";
            info = JSON.parseObject(jsonText, PackageInfo.class);
        }
        return info;
    }
}
