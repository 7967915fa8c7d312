/*
 * Implements the user interface on the plugin bus. Login is handed to the first channel plugin
 * that reports support for the "user" module, and the caller's callback is passed along unchanged.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.user.UserBase;
import com.dravitia.sdk.isdkplugin.user.params.EnterPlatformResult;
import com.dravitia.sdk.isdkplugin.user.params.LoginInfo;
import com.dravitia.sdk.isdkplugin.user.params.LoginResult;
import com.dravitia.sdk.isdkplugin.user.params.RealNameRegisterParams;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MyUser extends UserBase{

    @Override
    public void init(ChannelPlugin codeSDKPlugin) {

    }

    @Override
    public void login(LoginInfo loginInfo, TaskCallback<LoginResult> callback) {
        // If no registered plugin supports "user", the callback receives a failure whose message
        // names the module instead of any login result.
        BusHelper.foreachFirstPluginSupportTheModule("user", plugin -> plugin.getUser().login(loginInfo, callback), callback);
    }

    @Override
    public void enterPlatform(AnyParams anyParams, TaskCallback<EnterPlatformResult> callback) {

    }

    @Override
    public void logout(AnyParams anyParams, TaskCallback callback) {

    }

    @Override
    public void bind(LoginInfo loginInfo, TaskCallback<LoginResult> callback) {

    }

    @Override
    public void showToolBar(String toolBarPlace) {

    }

    @Override
    public void hideToolBar() {

    }

    @Override
    public void submitLoginGameRole(String dataInfo, TaskCallback callback) {

    }

    @Override
    public void realNameRegister(RealNameRegisterParams realNameRegisterParams, TaskCallback callback) {

    }

    @Override
    public void antiAddictionQuery(AnyParams anyParams, TaskCallback callback) {

    }

    @Override
    public void accountSwitch(LoginInfo loginInfo, TaskCallback callback) {

    }
}
