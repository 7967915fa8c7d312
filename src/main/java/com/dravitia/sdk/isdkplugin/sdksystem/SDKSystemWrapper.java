/*
 * Bridge that drives the system add-on with string arguments. exitSDK parses its JSON into
 * AnyParams and passes a callback built by WrapperHelper from cbId. getRequiredPermissionsInfo
 * ignores its argument and returns the permission info as JSON text.
 */
package com.dravitia.sdk.isdkplugin.sdksystem;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * 以字符串参数操作 ISDKSystem
 */
public class SDKSystemWrapper extends BaseAddonWrapper {

    public void exitSDK(String cbId, String argsJson) {
        AnyParams extendParams = PluginHelper.toJavaObject(argsJson, AnyParams.class);
        _plugin.getSDKSystem().exitSDK(extendParams, WrapperHelper.genNormalCallbacks(cbId));
    }

    public String getRequiredPermissionsInfo(String argsJson) {
        return JSON.toJSONString(_plugin.getSDKSystem().getRequiredPermissionsInfo());
    }
}
