/*
 * String-facing bridge for push. Each method parses its JSON argument into AnyParams and forwards
 * it to the push add-on held by the inherited _plugin. It returns the text "true" once the
 * forwarded call returns.
 */
package com.dravitia.sdk.isdkplugin.sdkpush;

import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.utils.PluginHelper;

public class SDKPushWrapper extends BaseAddonWrapper {

    public String enablePush(String argsJson) {
        AnyParams params = PluginHelper.toJavaObject(argsJson,AnyParams.class);
        _plugin.getSDKPush().enablePush(params);
        return "true";
    }

    public String disablePush(String argsJson) {
        AnyParams params = PluginHelper.toJavaObject(argsJson,AnyParams.class);
        _plugin.getSDKPush().disablePush(params);
        return "true";
    }
}
