/*
 * Bridge entry for the custom service: turns JSON arguments into an openConversation call and
 * reports results back under the request key.
 */
package com.dravitia.sdk.isdkplugin.customservice;

import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class CustomServiceWrapper extends BaseAddonWrapper {
    /**
     * Needs initMore to have run first, since _plugin is read here.
     */
    public void openConversation(String key, String jsonArgs) {
        OpenConversationInfo info = PluginHelper.toJavaObject(jsonArgs, OpenConversationInfo.class);
        _plugin.getCustomService().openConversation(info, WrapperHelper.genNormalCallbacks(key));
    }
}
