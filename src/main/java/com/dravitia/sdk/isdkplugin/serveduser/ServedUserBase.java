/*
 * Default implementation of the served-user addon, which concrete channel classes extend to
 * override only what they support. Each void method ignores its arguments and never invokes the
 * callback, so a caller waiting on it gets no answer. The queries return false or null.
 */
package com.dravitia.sdk.isdkplugin.serveduser;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * ServedUserBase是IServedUser的基础实现
 * 该类的宿主是ChannelPlugin
 * 无效的接口只留了输入输出参数
 */

public abstract class ServedUserBase implements IServedUser {

    @Override
    public void init(ChannelPlugin channelPlugin) {
    }

    @Override
    public String getName() {
        // Name the addon reports through getName; subclasses keep it unless they override it.
        return "ServedUser";
    }

    @InvalidMethod
    @Override
    public void login(ServedLoginInfo serndUserInfo, TaskCallback<LoginServerResult> loginCallback) {
    }

    @InvalidMethod
    @Override
    public void bind(ServedBindInfo sendUserInfo, TaskCallback<LoginServerResult> bindCallback) {
    }

    @InvalidMethod
    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public boolean isBind() {
        // Unlike the other defaults it carries no @InvalidMethod mark, so false here is an
        // ordinary answer.
        return false;
    }

    @InvalidMethod
    @Override
    public void logout(AnyParams sendData, TaskCallback callback) {
    }

    @InvalidMethod
    @Override
    public LoginServerResult.RecordData getRecordData() {
        // Callers must allow for null, since no record exists by default.
        return null;
    }

    @InvalidMethod
    @Override
    public void accountSwitch(ServedLoginInfo serndUserInfo, TaskCallback<LoginServerResult> accountSwitchCb) {
    }

    @InvalidMethod
    @Override
    public void enterPlatform(ServedBindInfo bindInfo, TaskCallback<LoginServerResult> bindCallback) {
    }
}
