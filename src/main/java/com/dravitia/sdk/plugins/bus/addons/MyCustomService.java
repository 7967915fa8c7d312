/*
 * Forwards openConversation through BusHelper to the plugins supporting the "customService"
 * module, passing the caller's params and callback unchanged. There is no try/catch, unlike the
 * analytics addon, so an exception from a plugin leaves the lambda into BusHelper.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.customservice.CustomServiceBase;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationInfo;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationResult;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MyCustomService extends CustomServiceBase {
    @Override
    public void openConversation(
            final OpenConversationInfo params,
            final TaskCallback<OpenConversationResult> callback
    ) {
        BusHelper.foreachPluginSupportTheModule(
                "customService",
                (ChannelPlugin _plugin) -> _plugin.getCustomService().openConversation(
                        params,
                        callback
                ),
                callback
        );
    }

}
