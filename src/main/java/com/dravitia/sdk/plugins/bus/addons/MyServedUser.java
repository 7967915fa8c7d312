/*
 * Routes served-user operations (login, bind, account switch, platform entry, logout and status
 * queries) through BusHelper to the first channel plugin that reports support for the "servedUser"
 * module. Login and account switch wrap the caller's callback. A success is first stored as the
 * game session and reported to ad tracking before the caller is told. Their failures, like bind's,
 * show a toast for the LOGIN_ERROR_NOENV reason. The plugin given to init is kept for ad tracking,
 * so init has to run before any login or switch succeeds.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserBase;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.EmptyTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.linsh.utilseverywhere.ToastUtils;

public class MyServedUser extends ServedUserBase{
    /**
     * Channel plugin given to init; the shown code uses only its ad tracking, from the login and
     * account-switch success handlers.
     */
    protected ChannelPlugin _plugin;
    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
    }

    @Override
    public void login(ServedLoginInfo loginInfoParams, final TaskCallback<LoginServerResult> callbacks) {
        // The wrapper goes to BusHelper both as the plugin's callback and as the failure callback,
        // so a missing "servedUser" plugin also reaches the caller through onFailed below.
        TaskCallback loginCallback = new TaskCallback<LoginServerResult>() {
            @Override
            public void onSuccess(LoginServerResult result) {
                // The session is stored before tracking and before the caller hears of success, so
                // code run from callbacks.onSuccess already sees it.
                GameManager.getInstance().setUserSessionData(result.serverData);

                // A new user is logged as a register event followed by a login event; a returning
                // user is logged only as a login.
                if (result.serverData.userNew) {
                    _plugin.getAdTracking().onRegister(new LogRegisterParams(result.recordData.type, result.recordData.gameUserId), new EmptyTaskCallback<>());
                }
                _plugin.getAdTracking().onLogin(new LogLoginParams(result.recordData.type, result.recordData.gameUserId), new EmptyTaskCallback<>());
                callbacks.onSuccess(result);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                // Only the LOGIN_ERROR_NOENV reason shows its message as a toast; every failure,
                // toasted or not, is then forwarded unchanged.
                if (errorInfo.reason.equals("LOGIN_ERROR_NOENV")) {
                    ToastUtils.show(errorInfo.message);
                }
                callbacks.onFailed(errorInfo);
            }
        };
        BusHelper.foreachFirstPluginSupportTheModule("servedUser", plugin -> plugin.getServedUser().login(loginInfoParams, loginCallback), loginCallback);
    }

    @Override
    public void bind(ServedBindInfo bindInfoParams, final TaskCallback<LoginServerResult> callbacks) {
        TaskCallback bindCallback = new TaskCallback<LoginServerResult>() {
            @Override
            public void onSuccess(LoginServerResult result) {
                // Unlike login, a bind result is passed straight through: no session data is
                // stored and nothing is sent to ad tracking.
                callbacks.onSuccess(result);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                if (errorInfo.reason.equals("LOGIN_ERROR_NOENV")) {
                    ToastUtils.show(errorInfo.message);
                }
                callbacks.onFailed(errorInfo);
            }
        };
        BusHelper.foreachFirstPluginSupportTheModule("servedUser", plugin -> plugin.getServedUser().bind(bindInfoParams, bindCallback), bindCallback);
    }

    @Override
    public void enterPlatform(ServedBindInfo bindInfoParams, TaskCallback<LoginServerResult> callback) {
        // The caller's own callback goes to the plugin, so no toast or session handling applies
        // here.
        BusHelper.foreachFirstPluginSupportTheModule("servedUser", plugin -> plugin.getServedUser().enterPlatform(bindInfoParams, callback), callback);
    }

    @Override
    public boolean isBind() {
        Boolean result = (Boolean) BusHelper.foreachFirstPluginSupportTheModule("servedUser", plugin -> plugin.getServedUser().isBind());
        // A null from BusHelper means no plugin supports "servedUser"; it is reported as not bound
        // instead of being unboxed.
        return result == null ? false : result;
    }

    @Override
    public boolean isLogined() {
        Boolean result = (Boolean) BusHelper.foreachFirstPluginSupportTheModule("servedUser", plugin -> plugin.getServedUser().isLogined());
        // As in isBind, having no supporting plugin yields false.
        return result == null ? false : result;
    }

    @Override
    public void logout(AnyParams logoutParams, TaskCallback callback) {
        // The callback is passed through untouched; with no supporting plugin it receives the
        // unsupported-module failure.
        BusHelper.foreachFirstPluginSupportTheModule("servedUser", plugin -> plugin.getServedUser().logout(logoutParams, callback), callback);
    }

    @Override
    public void accountSwitch(ServedLoginInfo serverInfoParams, final TaskCallback callbacks) {
        TaskCallback accountSwitchCallback = new TaskCallback<LoginServerResult>() {
            @Override
            public void onSuccess(LoginServerResult result) {
                // A switch is handled like a fresh login: the new account's session replaces the
                // stored one and is reported to ad tracking, and a new user is also logged as a
                // registration.
                GameManager.getInstance().setUserSessionData(result.serverData);

                if (result.serverData.userNew) {
                    _plugin.getAdTracking().onRegister(new LogRegisterParams(result.recordData.type, result.recordData.gameUserId), new EmptyTaskCallback<>());
                }
                _plugin.getAdTracking().onLogin(new LogLoginParams(result.recordData.type, result.recordData.gameUserId), new EmptyTaskCallback<>());
                callbacks.onSuccess(result);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                if (errorInfo.reason.equals("LOGIN_ERROR_NOENV")) {
                    ToastUtils.show(errorInfo.message);
                }
                callbacks.onFailed(errorInfo);
            }
        };
        BusHelper.foreachFirstPluginSupportTheModule("servedUser", plugin -> plugin.getServedUser().accountSwitch(serverInfoParams, accountSwitchCallback), accountSwitchCallback);
    }

    @Override
    public LoginServerResult.RecordData getRecordData() {
        // Returns null when no plugin supports "servedUser".
        return (LoginServerResult.RecordData) BusHelper.foreachFirstPluginSupportTheModule("servedUser", plugin -> plugin.getServedUser().getRecordData());
    }
}
