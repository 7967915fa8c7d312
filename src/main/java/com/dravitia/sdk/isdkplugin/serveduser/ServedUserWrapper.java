/*
 * Bridge entry points called with a callback id and JSON text. Each asynchronous method parses the
 * JSON into its request type with PluginHelper, builds a callback bound to that id through
 * WrapperHelper, and forwards both to the served-user addon reached through the inherited _plugin.
 * The query methods instead answer at once, returning the addon's value serialized with fastjson,
 * and ignore their callbackId.
 */
package com.dravitia.sdk.isdkplugin.serveduser;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * interface: IServedUser
 */

public class ServedUserWrapper extends BaseAddonWrapper {
    public void login(String callbackId, String data) {
        final ServedLoginInfo serndUserInfo = PluginHelper.toJavaObject(data, ServedLoginInfo.class);
        // The login outcome is sent back to the script side under callbackId.
        TaskCallback<LoginServerResult> loginCallback = WrapperHelper.<LoginServerResult>genNormalCallbacks(callbackId);
        _plugin.getServedUser().login(serndUserInfo, loginCallback);
    }

    public void bind(String callbackId, String data) {
        final ServedBindInfo serndUserInfo = PluginHelper.toJavaObject(data, ServedBindInfo.class);
        TaskCallback<LoginServerResult> bindCallback = WrapperHelper.<LoginServerResult>genNormalCallbacks(callbackId);
        _plugin.getServedUser().bind(serndUserInfo, bindCallback);
    }

    public String isLogined(String callbackId) {
        // fastjson writes a boolean as the text true or false.
        return JSON.toJSONString(_plugin.getServedUser().isLogined());
    }

    public String isBind(String callbackId) {
        return JSON.toJSONString(_plugin.getServedUser().isBind());
    }

    public void logout(String callbackId, String sendDataJson) {
        AnyParams sendData = PluginHelper.toJavaObject(sendDataJson, AnyParams.class);
        // Built with LoginServerResult as its type but stored raw, to match the untyped callback
        // parameter of logout.
        TaskCallback callback = WrapperHelper.<LoginServerResult>genNormalCallbacks(callbackId);
        _plugin.getServedUser().logout(sendData, callback);
    }

    public void accountSwitch(String callbackId, String serndUserInfo) {
        final ServedLoginInfo newUser = PluginHelper.toJavaObject(serndUserInfo, ServedLoginInfo.class);
        TaskCallback<LoginServerResult> callback = WrapperHelper.<LoginServerResult>genNormalCallbacks(callbackId);
        _plugin.getServedUser().accountSwitch(newUser, callback);
    }

    public String getRecordData(String callbackId) {
        // A null record, which ServedUserBase returns, serializes as the text null.
        return JSON.toJSONString(_plugin.getServedUser().getRecordData());
    }

    public void enterPlatform(String callbackId, String sendUserInfo) {
        final ServedBindInfo bindInfo = PluginHelper.toJavaObject(sendUserInfo, ServedBindInfo.class);
        TaskCallback<LoginServerResult> callback = WrapperHelper.<LoginServerResult>genNormalCallbacks(callbackId);
        _plugin.getServedUser().enterPlatform(bindInfo, callback);
    }
}
