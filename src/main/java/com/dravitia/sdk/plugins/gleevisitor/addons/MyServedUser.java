/*
 * Implements guest login against a game server. login posts the openId from the saved record (if
 * any), the device id, system info and login node to user/v2/loginOpenId through a session client
 * created in init. On success it copies the server reply into a record and saves that record as
 * JSON under a key built from the plugin name. The saved record is the shared state: isLogined
 * tests for it, getRecordData parses it back, logout saves null over it, and accountSwitch runs
 * logout and then login. init must run before any other call, because plugin and client are only
 * set there.
 */
package com.dravitia.sdk.plugins.gleevisitor.addons;

import com.alibaba.fastjson.JSON;
import com.dravitia.androidlibs.NativeInfo;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserBase;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.server.HttpGameClient;
import com.dravitia.sdklibs.server.SharedSDKHttpRequest;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.LogUtils;

/**
 * 服务器用户验证SDK修改模板
 */

public class MyServedUser extends ServedUserBase {

    /**
     * Set in init; getModuleName dereferences it, so key lookups before init throw
     * NullPointerException.
     */
    ChannelPlugin plugin;

    public String getModuleName() {
        return plugin.getSDKSystem().getPackageInfo().name;
    }
    /**
     * The storage key is the module name with a "login-" prefix, e.g. a module name of gleevisitor
     * gives login-gleevisitor.
     */
    public String getStorageName() {
        return "login-" + getModuleName();
    }

    @Override
    public void init(ChannelPlugin channelPlugin) {
        // 用户服务器SDK插件初始化时被调用

        client = SharedSDKHttpRequest.createSessionClient();

        this.plugin = channelPlugin;
    }

    /**
     * 提供游客功能模块
     *
     * */


    HttpGameClient client;
    /**
     * A concrete subclass, so ResponseData.class can be handed to tryLoginRequest to parse the
     * reply; r carries the server data.
     */
    public static class ResponseData extends HttpGameClient.HttpResponseData<LoginServerResult.ServerData> {
    }


    @Override
    public void login(ServedLoginInfo params, final TaskCallback<LoginServerResult> callbacks) {

        /**
         * 登录时被调用
         */

        SharedSDKHttpRequest.RequestData data = new SharedSDKHttpRequest.RequestData();
        // Reuses the openId from the last saved record; when no record exists the field is left
        // unset.
        LoginServerResult.RecordData acc = getRecordData();
        if (acc != null) {
            data.openId = acc.openId;
        }
        data.clientSystemInfo = LogUtils.getSystemInfo();
        data.node = params.loginNode;
        data.uuId = NativeInfo.getInstance().getDeviceId();

        SharedSDKHttpRequest.getInstance().tryLoginRequest(client, "user/v2/loginOpenId", data, new TaskCallback<ResponseData>() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // A delivered response can still report failure through ok, and its message m
                // becomes the error.
                if (responseData.ok == false) {
                    callbacks.onFailed(new ErrorInfo(responseData.m));
                    return;
                }
                LoginServerResult result = new LoginServerResult();
                result.rawData = responseData.rawData;
                result.serverData = responseData.r;
                result.recordData = new LoginServerResult.RecordData();
                // The record's type is the module name, the same name the storage key is built
                // from.
                result.recordData.type = getModuleName();
                result.recordData.nickName = responseData.r.nickname;
                result.recordData.openId = responseData.r.openId;
                result.recordData.token = responseData.r.token;
                result.recordData.bindingInfo = responseData.r.bindingInfo;

                // 注册时间与userId这两个字段
                result.recordData.gameRegDate = responseData.r.createTime;
                // userId is turned into text by concatenation, e.g. 42 becomes "42".
                result.recordData.gameUserId = responseData.r.userId + "";

                // Saved before the callback, so isLogined and getRecordData already see the new
                // record when the caller's onSuccess runs.
                PlatformUtils.getInstance().save(getStorageName(), JSON.toJSONString(result.recordData));
                callbacks.onSuccess(result);
            }

            @Override
            public void onFailed(ErrorInfo error) {
                callbacks.onFailed(error);
            }
        }, ResponseData.class);
    }

    @Override
    public boolean isLogined() {
        // True once any value is stored under the key, without checking what the value is.
        return PlatformUtils.getInstance().load(getStorageName()) != null;
    }

    @Override
    public void logout(AnyParams params, TaskCallback callback) {
        // No server call is made; after null is saved, success is reported immediately with null
        // data.
        PlatformUtils.getInstance().save(getStorageName(), null);
        callback.onSuccess(null);
    }

    @Override
    public void accountSwitch(final ServedLoginInfo info, final TaskCallback callbacks) {
        // login starts only after logout reports success, and the caller's callbacks receive the
        // login outcome or the logout error.
        logout(null, new TaskCallback() {
            @Override
            public void onSuccess(Object data) {
                login(info, callbacks);
            }

            @Override
            public void onFailed(ErrorInfo error) {
                callbacks.onFailed(error);
            }
        });
    }

    @Override
    public LoginServerResult.RecordData getRecordData() {
        String text = PlatformUtils.getInstance().load(getStorageName());
        if (text != null) {
            // Nothing stored means null is returned rather than an empty record.
            return JSON.parseObject(text, LoginServerResult.RecordData.class);
        }
        return null;
    }
}
