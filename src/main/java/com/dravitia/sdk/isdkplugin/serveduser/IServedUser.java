package com.dravitia.sdk.isdkplugin.serveduser;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * 接口：平台服务_channel
 * 这个接口在插件crash出现之前不应该改动
 * 如果需要改动，请新建V2接口，并删除所有引用
 */
public interface IServedUser extends ISDKAddon{

    /**
     * 登录
     * @param serndUserInfo 发向服务器的用户信息(可能会被玩家取消，所以请检查参数有效性)
     * @param loginCallback 回调函数
     */
    void login(ServedLoginInfo serndUserInfo, TaskCallback<LoginServerResult> loginCallback);

    /**
     * 绑定账号（已有用户登录状态下）
     * @param sendUserInfo 发向服务器的用户信息(可能会被玩家取消，所以请检查参数有效性)
     * @param bindCallback 回调函数
     */
    void bind(ServedBindInfo sendUserInfo, TaskCallback<LoginServerResult> bindCallback);

    /**
     * 是否已登录
     * @return true为已经登录
     */
    boolean isLogined();

    /**
     * 是否已经与后台通过token记录绑定
     * @return true为已经绑定
     */
    boolean isBind();

    /**
     * 登出
     * @param sendData 游戏数据
     * @param callback 登出回调
     */
    void logout(AnyParams sendData, TaskCallback callback);

    /**
     * 获得帐号绑定信息
     */
    LoginServerResult.RecordData getRecordData();

    /**
     * 二次登录（用于游戏登录完成后绑定帐号，重新绑定）
     * @param serndUserInfo 发向服务器的用户信息
     * @param accountSwitchCb 登录回调
     */
    void accountSwitch(ServedLoginInfo serndUserInfo, TaskCallback<LoginServerResult> accountSwitchCb);

    /**
     * 进入平台
     * @param bindInfo 绑定信息
     * @param bindCallback 回调
     */
    void enterPlatform(ServedBindInfo bindInfo, TaskCallback<LoginServerResult> bindCallback);
}
