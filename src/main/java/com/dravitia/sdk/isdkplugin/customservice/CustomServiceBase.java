/*
 * Default custom-service addon named CustomService whose init does nothing; subclasses extend it
 * to supply a working openConversation.
 */
package com.dravitia.sdk.isdkplugin.customservice;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationInfo;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public abstract class CustomServiceBase implements ICustomService {



    @Override
    public String getName() {
        return "CustomService";
    }


    @Override
    public void init(ChannelPlugin plugin) {

    }


    /**
     * Marked with InvalidMethod at its defaults and left empty, so the callback is never called
     * unless a subclass overrides it.
     */
    @InvalidMethod
    @Override
    public void openConversation( OpenConversationInfo info, TaskCallback<OpenConversationResult> callback) {
    }
}
