/*
 * Gives every IUser operation an empty default so a channel's user addon can subclass this and
 * override only what its platform supports. Each default body does nothing and never invokes its
 * callback, so a caller of a method that is not overridden gets no result at all. Every operation
 * here carries @InvalidMethod; a Java method annotation is not inherited by an overriding method.
 */
package com.dravitia.sdk.isdkplugin.user;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.user.params.EnterPlatformResult;
import com.dravitia.sdk.isdkplugin.user.params.LoginInfo;
import com.dravitia.sdk.isdkplugin.user.params.LoginResult;
import com.dravitia.sdk.isdkplugin.user.params.RealNameRegisterParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.tasks.TaskCallback;

public abstract class UserBase implements IUser {
    /**
     * The addon reports the fixed name "User" unless a subclass overrides it.
     */
    @Override
    public String getName() {
        return "User";
    }

    /**
     * The ChannelPlugin passed in is ignored; an addon that needs it must override init and keep
     * the reference itself.
     */
    @Override
    public void init(ChannelPlugin _plugin){}

    @Override
    @InvalidMethod
    public void login(LoginInfo info, TaskCallback<LoginResult> callback){}

    @Override
    @InvalidMethod
    public void bind(LoginInfo info, TaskCallback<LoginResult> callback){}

    @Override
    @InvalidMethod
    public void logout(AnyParams logoutInfo, TaskCallback callback){}

    @Override
    @InvalidMethod
    public void accountSwitch(LoginInfo loginInfo, TaskCallback callback){}

    @InvalidMethod
    @Override
    public void enterPlatform(AnyParams extra, TaskCallback<EnterPlatformResult> callback) {

    }

    @Override
    @InvalidMethod
    public void showToolBar(String toolBarPlace){}

    @Override
    @InvalidMethod
    public void hideToolBar(){}

    @Override
    @InvalidMethod
    public void submitLoginGameRole(String dataInfo, TaskCallback callback) {}

    @Override
    @InvalidMethod
    public void realNameRegister(RealNameRegisterParams registerInfo, TaskCallback callback) {

    }

    @Override
    @InvalidMethod
    public void antiAddictionQuery(AnyParams queryInfo, TaskCallback callback) {

    }
}
