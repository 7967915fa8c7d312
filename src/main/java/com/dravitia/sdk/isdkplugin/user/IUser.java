/*
 * Declares the user-account operations a channel's user addon can offer: login, account binding,
 * logout, account switching, platform entry, a floating toolbar, game-role submission, real-name
 * registration and anti-addiction queries. Each operation except the two toolbar calls receives a
 * parameter object and reports back through a TaskCallback, while the toolbar calls take no
 * callback and return nothing.
 */
package com.dravitia.sdk.isdkplugin.user;

import com.dravitia.sdk.isdkplugin.common.EssentialMethod;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.user.params.EnterPlatformResult;
import com.dravitia.sdk.isdkplugin.user.params.LoginInfo;
import com.dravitia.sdk.isdkplugin.user.params.LoginResult;
import com.dravitia.sdk.isdkplugin.user.params.RealNameRegisterParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.tasks.TaskCallback;

public interface IUser extends ISDKAddon{

    /**
     * 用户登录
     */
    @EssentialMethod
    void login(LoginInfo info, TaskCallback<LoginResult> callback);

    /// 绑定账号
    void bind(LoginInfo info, TaskCallback<LoginResult> callback);

    /**
     * 用户退出登录
     *
     * @param logoutInfo
     */
    void logout(AnyParams logoutInfo, TaskCallback callback);

    /**
     * 用户切换账号
     *
     */
    void accountSwitch(LoginInfo loginInfo, TaskCallback callback);


    /**
     * 进入平台接口
     * @param extra
     */
    void enterPlatform(AnyParams extra, TaskCallback<EnterPlatformResult> callback);


    /**
     * 打开悬浮窗
     */
    void showToolBar(String toolBarPlace);

    /**
     * 关闭悬浮窗
     */
    void hideToolBar();

    /**
     * 提交登录游戏角色信息
     *
     * @param dataInfo
     */
    void submitLoginGameRole(String dataInfo, TaskCallback callback);

    /**
     * 实名认证
     */
    void realNameRegister(RealNameRegisterParams registerInfo, TaskCallback callback);

    /**
     * 防沉迷查询
     */
    void antiAddictionQuery(AnyParams queryInfo, TaskCallback callback);
}
