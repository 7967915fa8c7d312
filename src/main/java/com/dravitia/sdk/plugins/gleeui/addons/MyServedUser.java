/*
 * Decides how a player logs in through one channel plugin and reports the outcome through the
 * caller's TaskCallback. Two parameters drive it: gleeui.autoLogin and gleeui.silent. It reuses
 * the channel recorded at the last login, or else falls back to a guest channel that cannot bind.
 * If neither exists, it shows the manual LoginDialog. A cancellable "logging in" dialog plus a
 * delay lets the player switch to manual login instead. Every successful login stores the channel
 * type under getStorageName(), keeps serverData for a later bind and passes through the
 * certification check before the caller hears of success.
 */
package com.dravitia.sdk.plugins.gleeui.addons;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravitia.androidlibs.Callback;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.androidlibs.SimpleWidgets;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.serveduser.IServedUser;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserBase;
import com.dravitia.sdk.plugins.gleeui.common.CertificationManager;
import com.dravitia.sdk.plugins.gleeui.model.LastLoginRecord;
import com.dravitia.sdk.plugins.gleeui.view.BindDialog;
import com.dravitia.sdk.plugins.gleeui.view.LoginDialog;
import com.dravitia.sdk.plugins.gleeui.view.LoginingDialog;
import com.dravitia.sdk.plugins.gleeui.view.UserCenterDialog;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedBindInfo;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyServedUser extends ServedUserBase {
    /**
     * Set only by init(), and getStorageName() dereferences it, so init() must run before any
     * login, bind or record lookup.
     */
    ChannelPlugin plugin;

    /**
     * Delay in milliseconds between showing the logging-in dialog and starting the channel login,
     * giving the player a window to cancel.
     */
    int awaitTime = 500;

    @Override
    public void init(ChannelPlugin plugin) {
        this.plugin = plugin;
    }

    // 声明当前该渠道服务于用户的服务器会话
    LoginServerResult.ServerData serverData;

    /**
     * Key for the last-login record, built from the package name; for a package named "game" it is
     * "game-lastlogin". Only the channel type is saved under it, as JSON of LastLoginRecord.
     */
    public String getStorageName() {
        return plugin.getSDKSystem().getPackageInfo().name + "-lastlogin";
    }

    @Override
    public void login(ServedLoginInfo info, TaskCallback<LoginServerResult> callbacks) {
        // 先读取是否自动登录
        Boolean isAutoLogin = PluginHelper.getBooleanParameter("gleeui.autoLogin", false);
        // 静默
        Boolean isSilent = PluginHelper.getBooleanParameter("gleeui.silent", false);

        // Auto-login starts a channel login without asking; the non-auto branch below only does so
        // when a previous record exists.
        if (isAutoLogin) {
            // 读取上次登录的信息，获得渠道
            LoginServerResult.RecordData data = getRecordData();

            IServedUser servedUser = null;

            String loginName = "";

            // With no record, the first configured plugin that is loaded and does not support
            // servedUser bind is taken as the guest channel, and the name shown in the dialog
            // comes from the "auto_guest" string resource.
            if (data == null) {
                List<AppInfo.SDKConfig> sdkConfigs = PluginHelper.getAppInfo().sdkConfigs;

                for (AppInfo.SDKConfig config : sdkConfigs) {
                    ChannelPlugin p = PluginManager.getInstance().getPlugin(config.name);
                    if (p != null && !p.isModuleFuncSupport("servedUser", "bind")) {
                        servedUser = p.getServedUser();
                        loginName = PluginHelper.getMainActivity().getText(ResUtil.getStringId(PluginHelper.getMainActivity(), "auto_guest")).toString();
                        break;
                    }
                }

                // No guest-capable channel among the configs, so the player must choose in the
                // manual dialog.
                if (servedUser == null) {
                    loginByPlane(info, callbacks);
                    return;
                }

            } else {
                // 获得对应的渠道
                servedUser = PluginManager.getInstance().getPlugin(data.type)
                        .getServedUser();

                // Display name precedence is accountName, then nickName, then gameUserId; for
                // example a record with only a gameUserId shows that id.
                loginName = data.accountName != null ? data.accountName : (data.nickName != null ? data.nickName : data.gameUserId);
            }

            // Effectively final copy so the lambda and callbacks can capture the chosen served
            // user.
            final IServedUser finalServedUser = servedUser;

            // 显示登录中对话框，延迟后再登录
            if (!isSilent) {

                // Shared by the dialog's cancel action, the delayed runnable and both callbacks;
                // once set, every later step of this attempt stops.
                AtomicBoolean isCancel = new AtomicBoolean(false);

                // Cancelling hands the same callbacks to the manual dialog, so the caller still
                // gets exactly the manual result.
                LoginingDialog loginingDialog = new LoginingDialog(loginName, () -> {
                    isCancel.set(true);
                    loginByPlane(info, callbacks);
                });

                loginingDialog.show();

                // new Handler() binds to the calling thread's Looper, so login must be called on a
                // thread that has one, normally the main thread.
                new Handler().postDelayed(() -> {

                    // Cancelled during the delay, so the channel login is never started.
                    if (isCancel.get()) return;

                    finalServedUser.login(info, new TaskCallback<LoginServerResult>() {
                        @Override
                        public void onSuccess(LoginServerResult result) {
                            // A result, success or failure, that arrives after cancelling is
                            // ignored, because the manual dialog now owns the callbacks; the
                            // dialog stays shown in that case.
                            if (isCancel.get()) return;
                            loginingDialog.dismiss();

                            // Kept so a later bind() can pass the server session on in
                            // ServedBindInfo.
                            serverData = result.serverData;

                            // Only the channel type is persisted; getCurrentUser() later maps it
                            // back to the plugin, which supplies the actual record.
                            LastLoginRecord lastLoginRecord = new LastLoginRecord();
                            lastLoginRecord.loginType = result.recordData.type;

                            PlatformUtils.getInstance().save(
                                    getStorageName(),
                                    JSON.toJSONString(lastLoginRecord)
                            );

                            // The caller's onSuccess fires only after certification finishes, not
                            // here.
                            checkCertification(result, callbacks);

                        }

                        @Override
                        public void onFailed(ErrorInfo error) {
                            if (isCancel.get()) return;
                            loginingDialog.dismiss();
                            callbacks.onFailed(error);
                        }
                    });

                }, awaitTime);

            } else {
                // Silent mode skips the dialog, the delay and cancelling; the channel login starts
                // immediately.
                finalServedUser.login(info, new TaskCallback<LoginServerResult>() {
                    @Override
                    public void onSuccess(LoginServerResult result) {

                        serverData = result.serverData;

                        LastLoginRecord lastLoginRecord = new LastLoginRecord();
                        lastLoginRecord.loginType = result.recordData.type;

                        PlatformUtils.getInstance().save(
                                getStorageName(),
                                JSON.toJSONString(lastLoginRecord)
                        );


                        checkCertification(result, callbacks);
                    }

                    @Override
                    public void onFailed(ErrorInfo error) {
                        callbacks.onFailed(error);
                    }
                });
            }

        } else {
            // 读取上次登录的信息，获得渠道
            LoginServerResult.RecordData data = getRecordData();

            // Without auto-login, a player with no previous record always gets the manual dialog.
            if (data == null) {
                loginByPlane(info, callbacks);
            } else {
                // 获得对应的渠道
                IServedUser servedUser = PluginManager.getInstance().getPlugin(data.type)
                        .getServedUser();

                // Same name precedence as the auto-login branch.
                String loginName = data.accountName != null ? data.accountName : (data.nickName != null ? data.nickName : data.gameUserId);

                // 显示登录中对话框，延迟后再登录
                AtomicBoolean isCancel = new AtomicBoolean(false);

                LoginingDialog loginingDialog = new LoginingDialog(loginName, () -> {
                    isCancel.set(true);

                    loginByPlane(info, callbacks);
                });

                loginingDialog.show();

                new Handler().postDelayed(() -> {

                    if (isCancel.get()) return;

                    servedUser.login(info, new TaskCallback<LoginServerResult>() {
                        @Override
                        public void onSuccess(LoginServerResult result) {
                            if (isCancel.get()) return;
                            loginingDialog.dismiss();

                            serverData = result.serverData;

                            LastLoginRecord lastLoginRecord = new LastLoginRecord();
                            lastLoginRecord.loginType = result.recordData.type;

                            PlatformUtils.getInstance().save(
                                    getStorageName(),
                                    JSON.toJSONString(lastLoginRecord)
                            );

                            checkCertification(result, callbacks);

                        }

                        @Override
                        public void onFailed(ErrorInfo error) {
                            if (isCancel.get()) return;
                            loginingDialog.dismiss();
                            callbacks.onFailed(error);
                        }
                    });

                }, awaitTime);

            }
        }
    }

    /**
     * Manual login dialog; its success path mirrors the automatic ones, saving serverData and the
     * channel type, then running certification.
     */
    protected void loginByPlane(ServedLoginInfo info, TaskCallback<LoginServerResult> callbacks) {
        LoginDialog dialog = new LoginDialog(info, new TaskCallback<LoginServerResult>() {
            @Override
            public void onSuccess(LoginServerResult result) {
                serverData = result.serverData;
                LastLoginRecord lastLoginRecord = new LastLoginRecord();
                lastLoginRecord.loginType = result.recordData.type;

                PlatformUtils.getInstance().save(
                        getStorageName(),
                        JSON.toJSONString(lastLoginRecord)
                );

                checkCertification(result, callbacks);
            }

            @Override
            public void onFailed(ErrorInfo error) {
                callbacks.onFailed(error);
            }

        });
        dialog.show();
    }


    @Override
    public void bind(ServedBindInfo info, TaskCallback<LoginServerResult> callbacks) {
        // Looks only at the stored channel, not the fallback scan of getRecordData(), so a record
        // held by some other channel does not allow binding.
        LoginServerResult.RecordData recordData = getCurrentRecordData();

        if (recordData == null) {
            callbacks.onFailed(new ErrorInfo("无法绑定用户，当前未登陆。"));
            return;
        }
        // A record that already carries any binding info is refused; only records with null or
        // empty bindingInfo proceed.
        if (recordData.bindingInfo != null && recordData.bindingInfo.size() != 0) {
            callbacks.onFailed(new ErrorInfo("无法绑定用户，当前账号类型不支持绑定。"));
            return;
        }
        // Passes the session from the last successful login through this object; it stays null if
        // none has happened.
        info.serverData = serverData;

        BindDialog dialog = new BindDialog(info, new TaskCallback<LoginServerResult>() {
            @Override
            public void onSuccess(LoginServerResult result) {



                // A bind updates the stored channel type but leaves serverData unchanged and skips
                // certification.
                LastLoginRecord lastLoginRecord = new LastLoginRecord();
                lastLoginRecord.loginType = result.recordData.type;

                PlatformUtils.getInstance().save(
                        getStorageName(),
                        JSON.toJSONString(lastLoginRecord)
                );

                callbacks.onSuccess(result);
                // The toast comes after the caller's onSuccess, using the "glee_bind_done" string
                // resource.
                SimpleWidgets.getInstance().toast(PluginHelper.getMainActivity().getText(ResUtil.getStringId(PluginHelper.getMainActivity(), "glee_bind_done")).toString());

            }

            @Override
            public void onFailed(ErrorInfo error) {
                callbacks.onFailed(error);
            }
        });
        dialog.show();
    }

    @Override
    public boolean isLogined() {
        // True also when only another configured channel holds a record, because getRecordData()
        // falls back to scanning them.
        return getRecordData() != null;
    }

    @Override
    public void logout(AnyParams params, TaskCallback callback) {
        // 插件本身不做登出
        callback.onCancel(null);
    }

    @Override
    public void accountSwitch(ServedLoginInfo info, TaskCallback callback) {
        // Switching accounts ignores both the auto-login setting and the saved record and always
        // opens the manual dialog.
        loginByPlane(info, callback);
    }

    @Override
    public LoginServerResult.RecordData getRecordData() {
        LoginServerResult.RecordData currentRecordData = getCurrentRecordData();

        if (currentRecordData != null) return currentRecordData;
        
        // Configs are scanned in order, skipping plugins that are not loaded, have no served user,
        // or whose served user is this object (which would recurse here); the first non-null
        // record wins.
        List<AppInfo.SDKConfig> sdkConfigs = PluginHelper.getAppInfo().sdkConfigs;

        for (AppInfo.SDKConfig config : sdkConfigs) {
            ChannelPlugin p = PluginManager.getInstance().getPlugin(config.name);
            if (p == null || p.getServedUser() == this || p.getServedUser() == null) continue;

            LoginServerResult.RecordData data = p.getServedUser().getRecordData();

            if (data != null) return data;
        }
        return null;
    }

    protected LoginServerResult.RecordData getCurrentRecordData() {
        IServedUser currentUser = getCurrentUser();

        return currentUser != null ? currentUser.getRecordData() : null;
    }

    protected IServedUser getCurrentUser() {
        // The load returns the JSON written by the login and bind success paths; a stored type
        // whose plugin is absent also yields null.
        String data = PlatformUtils.getInstance().load(getStorageName());
        IServedUser servedUser = null;
        // Nothing stored, or a stored channel that is not loaded, means no current user and null
        // is returned.
        if (data != null) {
            LastLoginRecord lastLoginRecord = JSON.parseObject(data, LastLoginRecord.class);
            ChannelPlugin p = PluginManager.getInstance().getPlugin(lastLoginRecord.loginType);
            servedUser = p != null ? p.getServedUser() : null;
        }
        return servedUser;
    }

    @Override
    public void enterPlatform(ServedBindInfo info, TaskCallback callback) {
        LoginServerResult.RecordData data = getCurrentRecordData();

        if (data == null) {
            callback.onFailed(new ErrorInfo("无法打开用户中心，当前未登陆。"));
        } else {
            // The second argument is true when the record has no binding info, the same condition
            // bind() requires.
            UserCenterDialog dialog = new UserCenterDialog(info,(data.bindingInfo == null || data.bindingInfo.size() == 0), data);

            // Binding from the user center dismisses the dialog and reopens enterPlatform on
            // success so fresh data is shown; on failure the dialog stays open and the error is
            // only toasted and logged.
            dialog.bindCallback = () -> {
                bind(info, new TaskCallback<LoginServerResult>() {
                    @Override
                    public void onSuccess(LoginServerResult result) {
                        dialog.dismiss();
                        enterPlatform(info, callback);
                    }

                    @Override
                    public void onFailed(ErrorInfo error) {

                        SimpleWidgets.getInstance().toast(error.toString());

                        Log.e("enterPlatform","onFailed: "+error.toString());
                    }
                });
            };
            dialog.show();
            // Success is reported as soon as the dialog is shown, not when it closes.
            callback.onSuccess(null);
        }
    }

    /** 用户认证 */
    public void checkCertification(LoginServerResult result, TaskCallback<LoginServerResult> callbacks){
        // The caller's onSuccess runs only when CertificationManager invokes execute(), receiving
        // the unchanged login result.
        CertificationManager.getInstance().checkCertification(result, new Callback.Zero() {
            @Override
            public void execute() {
                callbacks.onSuccess(result);
            }
        });
    }

}
