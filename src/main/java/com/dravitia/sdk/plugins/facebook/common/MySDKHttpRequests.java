/*
 * Sends login and account-binding requests to the game server and turns the replies into
 * LoginServerResult objects for the caller's TaskCallback. Each success path writes a
 * LoginServerResult.RecordData for the given sdkName through RecordDataHelper before calling back.
 * That stored record is the state shared between calls: reqLoginFB creates or refreshes it,
 * loginByOpenId reads its openId to log in again, and reqBindingAccount replaces it. Failures
 * reported by the transport are passed on to the caller unchanged.
 */
package com.dravitia.sdk.plugins.facebook.common;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.isdkplugin.user.params.LoginResult;
import com.dravitia.sdklibs.server.HttpGameClient;
import com.dravitia.sdklibs.server.SharedSDKHttpRequest;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.LoginTypeIdEnum;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedBindResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.LogUtils;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.ArrayList;

/**
 * 业务服务器请求处理、
 * 如果有需要和服务器交互的，请在此处理，并返回统一的事件给game-sdk
 */
public class MySDKHttpRequests {
    public static String TAG = "SDKHttpRequests";

    /**
     * Login fields gathered from the login result; the whole object is converted with
     * PluginHelper.toJSONObject into the body of the "user/loginFB" request.
     */
    public static class LoginAppInfo {
        public String openId = null;
        public String token = null;
        public String email = null;
        public String userName = null;
        public String avatar = null;
        public JSONObject clientSystemInfo;
    }

    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }

    /**
     * Shared SharedSDKHttpRequest singleton used for the login and binding calls.
     */
    public SharedSDKHttpRequest request = SharedSDKHttpRequest.getInstance();
    /**
     * Maps LoginResult onto LoginAppInfo, with nickName becoming userName and head becoming
     * avatar, adds the device system info, and posts the result on a new session client. A reply
     * that arrives but has isSucceed() false is turned into an ErrorInfo built from the server's
     * message and code.
     */
    public void reqLoginFB(final String sdkName, LoginResult loginData, TaskCallback<LoginServerResult> callbacks) {

        LoginAppInfo sdkLogin = new LoginAppInfo();
        sdkLogin.token = loginData.token;
        sdkLogin.email = loginData.email;
        sdkLogin.userName = loginData.nickName;
        sdkLogin.openId = loginData.openId;
        sdkLogin.avatar = loginData.head;
        sdkLogin.clientSystemInfo = PluginHelper.toJSONObject(LogUtils.getSystemInfo());

        JSONObject _data = PluginHelper.toJSONObject(sdkLogin);
        HttpGameClient _gameClient = SharedSDKHttpRequest.getInstance().createSessionClient();
        request.tryLoginRequest(_gameClient, "user/loginFB", _data, new TaskCallback<SharedSDKHttpRequest.ResponseData>() {
            @Override
            public void onSuccess(SharedSDKHttpRequest.ResponseData data) {
                if (data.isSucceed()) {
                    LoginServerResult loginServerResult = new LoginServerResult();
                    loginServerResult.rawData = data.rawData;
                    loginServerResult.serverData = data.getData();

                    // Starts from the record RecordDataHelper returns for sdkName; only the fields
                    // set below are overwritten before it is saved back.
                    loginServerResult.recordData = LoginServerResult.RecordDataHelper.getOrCreateRecordData(sdkName);
                    loginServerResult.recordData.openId = data.getData().openId;
                    loginServerResult.recordData.token = data.getData().token;
                    loginServerResult.recordData.gameRegDate = loginServerResult.serverData.createTime;
                    // Concatenating with "" turns userId into a String whatever its type, e.g. a
                    // userId of 1024 becomes "1024".
                    loginServerResult.recordData.gameUserId = "" + loginServerResult.serverData.userId;
                    loginServerResult.recordData.type = sdkName;
                    // Saved before callbacks.onSuccess, so code run from the callback already sees
                    // the updated record.
                    LoginServerResult.RecordDataHelper.setRecordData(sdkName, loginServerResult.recordData);

                    callbacks.onSuccess(loginServerResult);
                } else {
                    // The server's message fills both text arguments, alongside the server's code.
                    ErrorInfo errorInfo = new ErrorInfo(data.getMessage(), data.getMessage(), data.getCode());
                    callbacks.onFailed(errorInfo);
                }
            }

            @Override
            public void onFailed(ErrorInfo error) {
                Log.e(TAG, "" + error);
                callbacks.onFailed(error);
            }
        }, SharedSDKHttpRequest.ResponseData.class);
    }

    /**
     * 通过openId 进行快速登陆
     */
    public void loginByOpenId(final String sdkName, ServedLoginInfo loginInfo, final TaskCallback<LoginServerResult> callbacks) {
        // Precondition: a record for sdkName must already be stored, such as the one reqLoginFB
        // saves, since its openId is read here.
        LoginServerResult.RecordData data = LoginServerResult.RecordDataHelper.getRecordData(sdkName);
        SharedSDKHttpRequest.getInstance().loginByOpenId(data.openId, loginInfo, new TaskCallback<LoginServerResult>() {
            @Override
            public void onSuccess(LoginServerResult loginServerResult) {
                // Refreshes the stored record from the server reply the same way reqLoginFB does,
                // and saves it before the callback.
                loginServerResult.recordData = LoginServerResult.RecordDataHelper.getOrCreateRecordData(sdkName);
                loginServerResult.recordData.type = sdkName;
                loginServerResult.recordData.openId = loginServerResult.serverData.openId;
                loginServerResult.recordData.token = loginServerResult.serverData.token;
                loginServerResult.recordData.gameUserId = ""+loginServerResult.serverData.userId;
                loginServerResult.recordData.gameRegDate = loginServerResult.serverData.createTime;
                LoginServerResult.RecordDataHelper.setRecordData(sdkName, loginServerResult.recordData);
                callbacks.onSuccess(loginServerResult);
            }

            @Override
            public void onFailed(ErrorInfo error) {
                callbacks.onFailed(error);
            }
        });
    }

    /**
     * Binds another account to the current session: info carries the session's server data, data
     * is the request body, and the caller supplies the HTTP client. On success the result keeps
     * info.serverData but with the openId returned by the bind.
     */
    public void reqBindingAccount(final ServedBindInfo info, HttpGameClient _gameClient, final String sdkName, SharedSDKHttpRequest.BindAccountRequsetData data, final TaskCallback<LoginServerResult> callbacks) {
        request.bindingAccount(_gameClient, data, new TaskCallback<ServedBindResult>() {
            @Override
            public void onSuccess(ServedBindResult serverResult) {
                LoginServerResult loginServerResult = new LoginServerResult();
                // This is the same object as info.serverData, so the next line also changes the
                // openId seen through info.
                loginServerResult.serverData = info.serverData;
                loginServerResult.serverData.openId = serverResult.openId;

                // A fresh RecordData is built instead of loading the stored one, so the saved
                // record for sdkName is replaced by one holding just the fields set here.
                loginServerResult.recordData = new LoginServerResult.RecordData();
                loginServerResult.recordData.type = sdkName;
                loginServerResult.recordData.openId = serverResult.openId;
                loginServerResult.recordData.token = info.serverData.token;
                loginServerResult.recordData.gameUserId = ""+info.serverData.userId;
                loginServerResult.recordData.gameRegDate = info.serverData.createTime;

                ArrayList<LoginServerResult.BindInfo> _bindingInfo;
                // When the server list is present it is appended to in place, so
                // info.serverData.bindingInfo also gains the new entry.
                if (info.serverData.bindingInfo != null) { _bindingInfo = info.serverData.bindingInfo;} else { _bindingInfo = new ArrayList<>(); }
                // Each successful bind appends one entry, and type LoginTypeIdEnum.facebook is the
                // only field set on it.
                LoginServerResult.BindInfo _bind = new LoginServerResult.BindInfo(); _bind.type = LoginTypeIdEnum.facebook;
                _bindingInfo.add(_bind);
                loginServerResult.recordData.bindingInfo = _bindingInfo;
                LoginServerResult.RecordDataHelper.setRecordData(sdkName, loginServerResult.recordData);

                callbacks.onSuccess(loginServerResult);
            }

            @Override
            public void onFailed(ErrorInfo error) {
                callbacks.onFailed(error);
            }
        });
    }

}
