/*
 * Server-side login for the Facebook channel. login first tries a quiet login with the stored
 * record for this SDK. If there is no valid record, or that attempt fails, it falls back to
 * accountSwitch. accountSwitch runs the interactive Facebook login through the channel's user
 * addon and then exchanges the result with the game server. bind also runs the Facebook login,
 * then asks the server to link the resulting account to the visitor's open id. _isLogined turns
 * true after a successful server login.
 */
package com.dravitia.sdk.plugins.facebook.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserBase;
import com.dravitia.sdk.isdkplugin.user.params.LoginInfo;
import com.dravitia.sdk.isdkplugin.user.params.LoginResult;
import com.dravitia.sdk.plugins.facebook.common.MySDKHttpRequests;
import com.dravitia.sdklibs.server.HttpGameClient;
import com.dravitia.sdklibs.server.SharedSDKHttpRequest;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.LoginTypeIdEnum;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MyServedUser extends ServedUserBase {
    protected static String TAG = "facebook";


    protected ChannelPlugin _plugin;
    protected MySDKHttpRequests sdkRequests = new MySDKHttpRequests();


    /**
     * Set to true after any successful server login and never set back to false in this class.
     */
    protected boolean _isLogined = false;

    @Override
    public void init(final ChannelPlugin sdk) {
        super.init(sdk);

        _plugin = sdk;
    }


    @Override
    public boolean isLogined() {
        return _isLogined;
    }

    @Override
    public void login(final ServedLoginInfo servedLoginInfo, final TaskCallback<LoginServerResult> callbacks) {
        // A valid saved record for this SDK name allows an open-id login without showing the
        // Facebook dialog.
        if (LoginServerResult.RecordDataHelper.isValid(LoginServerResult.RecordDataHelper.getRecordData(_plugin.getSDKName()))) {
            // 判断FB登陆状态
            sdkRequests.loginByOpenId(_plugin.getSDKName(), servedLoginInfo, new TaskCallback<LoginServerResult>() {
                @Override
                public void onSuccess(LoginServerResult serverResult) {
                    _isLogined = true;
                    callbacks.onSuccess(serverResult);
                }

                @Override
                public void onFailed(ErrorInfo errorInfo) {
                    // A failed quiet login is not reported to the caller; the interactive login is
                    // tried instead, and its outcome is what the caller receives.
                    accountSwitch(servedLoginInfo, callbacks);
                }
            });
        } else {

            // 弹出登陆框
            accountSwitch(servedLoginInfo, callbacks);

        }
    }

    @Override
    public void bind(final ServedBindInfo servedBindInfo, final TaskCallback<LoginServerResult> callbacks) {
        // An empty LoginInfo is enough, because the user addon only needs the callback to start
        // the Facebook login.
        LoginInfo info = new LoginInfo();

        // The user addon shows the Facebook login; its token and user id are then sent to the
        // server to link to the visitor account.
        _plugin.getUser().bind(info, new TaskCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                SharedSDKHttpRequest.BindAccountRequsetData data = new SharedSDKHttpRequest.BindAccountRequsetData();
                data.visitorOpenId = servedBindInfo.visitorOpenId;
                data.openId = result.openId;
                data.token = result.token;
                // The account being bound is of the facebook login type.
                data.type = LoginTypeIdEnum.facebook;

                // The bind request runs on the session client, and its result or error goes
                // straight to the caller's callbacks.
                sdkRequests.reqBindingAccount(servedBindInfo, HttpGameClient.getSessionClient(), _plugin.getSDKName(), data, callbacks);

            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                callbacks.onFailed(errorInfo);
            }
        });
    }

    @Override
    public void accountSwitch(final ServedLoginInfo info, final TaskCallback<LoginServerResult> callbacks) {
        LoginInfo loginInfo = new LoginInfo();
        // An error at either stage, the Facebook login or the server exchange, is passed to the
        // caller unchanged.
        _plugin.getUser().login(loginInfo, new TaskCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The Facebook token and user id are exchanged for the game server's login result.
                sdkRequests.reqLoginFB(_plugin.getSDKName(), loginResult, new TaskCallback<LoginServerResult>() {

                    @Override
                    public void onSuccess(LoginServerResult serverResult) {
                        _isLogined = true;
                        callbacks.onSuccess(serverResult);
                    }

                    @Override
                    public void onFailed(ErrorInfo errorInfo) {
                        callbacks.onFailed(errorInfo);
                    }
                });
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                callbacks.onFailed(errorInfo);
            }
        });
    }

    @Override
    public LoginServerResult.RecordData getRecordData() {
        // Reads the same record that login checks, keyed by the SDK name.
        return LoginServerResult.RecordDataHelper.getRecordData(_plugin.getSDKName());
    }
}
