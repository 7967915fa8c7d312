/*
 * Custom-service addon contract: besides ISDKAddon's init and name, implementations open a
 * conversation from OpenConversationInfo and report the outcome through the TaskCallback.
 */
package com.dravitia.sdk.isdkplugin.customservice;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationInfo;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public interface ICustomService extends ISDKAddon {

    // 打开自定义客服
    void openConversation(OpenConversationInfo info, TaskCallback<OpenConversationResult> callback);
}
