/*
 * Runs the real-name and age check after login, then hands control back through a callback.
 * checkCertification stores the login server data and the callback, and reads on/off switches from
 * the server's shareSwitch map. It then calls checkRealName, which either shows the real-name
 * dialog, takes the minor/guest path, or finishes at once. The dialog's result is written back
 * into the shared serverData, and the same age threshold picks the next step. Each branch ends in
 * onCallback, which runs the stored callback on the UI thread, so checkCertification must run
 * before the other public methods.
 */
package com.dravitia.sdk.plugins.gleeui.common;

import com.dravitia.androidlibs.Callback;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.androidlibs.SimpleWidgets;
import com.dravitia.sdk.plugins.gleeui.view.GleeNoRealNameAlertDialog;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CertificationManager {
    public static CertificationManager _instance;

    /**
     * Creates the instance lazily on first call and returns that same instance afterwards.
     */
    public static CertificationManager getInstance() {
        if (_instance == null) {
            _instance = new CertificationManager();
        }
        return _instance;
    }

    // 服务器返回信息
    private LoginServerResult.ServerData serverData;
    // 实名认证成功回调
    private Callback.Zero certificationCallback;

    /**
     * Age threshold: a verified age below 18 takes the minor path, and 18 or more passes straight
     * through.
     */
    private static final Integer CERTIFICATION_ALLOW_AGE_18 = 18; // 要求年龄

    private static Integer guestTime = 60 * 60;  // 游客未实名、未成年实名允许游戏时长 默认3600s
    /**
     * In seconds: 60 * 30 * 3 = 5400 s here, and 60 * 60 * 3 = 10800 s on the next line.
     */
    private static Integer minorTimeDaily = 60 * 30 * 3; // 未成年时长，非节假日 默认1h30min
    private static Integer minorTimeHoliday = 60 * 60 * 3; // 未成年时长，节假日 默认3h

    /**
     * In milliseconds: 15 * 24 * 3600 * 1000 = 1,296,000,000, which still fits in an int.
     */
    private static Integer guestInterval = 15 * 24 * 3600 * 1000; // 未实名检测时长，默认15天

    private static final Integer minorHourStart = 8; // 允许游戏时间，开始
    private static final Integer minorHourEnd = 22; // 允许游戏时间，结束

    // 服务器开关控制
    private Boolean under_age_time = false;
    private Boolean unverified_1h_popup = false;
    private Boolean real_name_verifies = false;
    private Boolean real_name_verifies_force = false;
    private Boolean real_name_test = false;

    // 本地缓存天、时间key
    private static final String DAY_15_ONLINE_DAY = "Certification_Day_15_ONLINE_DAY";
    private static final String DAY_15_ONLINE_TIME = "Certification_Day_15_ONLINE_TIME";
    private static final String TODAY_ONLINE_DAY = "Certification_TODAY_ONLINE_DAY";
    private static final String TODAY_ONLINE_TIME = "Certification_TODAY_ONLINE_TIME";

    // 15天累计时长
    private Long day15OnlineTime;
    // 15天天累计天数
    private Long day15OnlineDay;
    // 当天累计时长
    private Long todayOnlineTime;
    // 当天累计天数
    private String todayOnlineDay;

    private ScheduledExecutorService _pool;

    // 防沉迷弹框相关文案
    private static final String showTipsContent = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》的相关规定，"+
            "游戏用户需要使用有效的身份证件进行实名认证。";

    private static final String forceCertification = "您的账号尚未进行实名认证，为了加强未成年人保护" +
            "，落实国家相关防沉迷政策要求，游戏用户需实名认证";

    private static final String successMessage = "您的年龄已满18周岁，可进入游戏正常体验";

    private static final String contentCertification = "您的年龄不满18周岁，根据国家新闻出版署" +
            "发布《关于防止未成年人沉迷网络游戏的通知》，本游戏将对您提供限制性服务，限制如下：\n" +
            "一、游戏时段限制\n" +
            "每日22时至次日8时，您将无法进入游戏。\n" +
            "二、游戏时常限制\n" +
            "法定节假日每日累计不得超过3小时，其他时间每日累计不得超过1.5小时。\n" +
            "三、游戏付费限制\n" +
            "1. 未满8周岁的用户，无法充值；\n" +
            "2. 8周岁以上未满18周岁的用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币；\n" +
            "3. 16周岁以上但未满18周岁的用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。";

    private static final String contentHourQuit = "未成年用户每日22时至次日8时，无法进行游戏。";
    private static final String contentTimeQuit1 = "未成年用户非节假日每日游戏时长不可超过1.5小时，当前已达累计时长，将强制下线。";
    private static final String contentTimeQuit2 = "未成年用户节假日每日游戏时长不可超过3小时，当前已达累计时长，将强制下线。";

    public CertificationManager(){}

    /**
     * Entry point after login; the server result and callback are kept in fields and reused by
     * every later step, including the dialog and onCallback.
     */
    public void checkCertification(LoginServerResult loginServerResult, Callback.Zero callback) {
        this.serverData = loginServerResult.serverData;
        this.certificationCallback = callback;
        // Each switch becomes true only when its value is exactly "1", so "0" or any other string
        // gives false; a missing key leaves the field at its current value.
        if (this.serverData.shareSwitch.get("real_name_test") != null) {
            this.real_name_test = this.serverData.shareSwitch.get("real_name_test").equals("1");
        }

        // The server key is spelled with a hyphen, unlike the field name.
        if (this.serverData.shareSwitch.get("under-age_time") != null) {
            this.under_age_time = this.serverData.shareSwitch.get("under-age_time").equals("1");
        }
        if (this.serverData.shareSwitch.get("unverified_1h_popup") != null) {
            this.unverified_1h_popup = this.serverData.shareSwitch.get("unverified_1h_popup").equals("1");
        }
        if (this.serverData.shareSwitch.get("real_name_verifies") != null) {
            this.real_name_verifies = this.serverData.shareSwitch.get("real_name_verifies").equals("1");
        }
        if (this.serverData.shareSwitch.get("real_name_verifies_force") != null) {
            this.real_name_verifies_force = this.serverData.shareSwitch.get("real_name_verifies_force").equals("1");
        }

        // Test mode shrinks the limits: guest time 90 s, both minor limits 1 * 60 * 1 * 3 = 180 s,
        // and guest interval 300. These fields are static, so the new values stay for every later
        // use in the process.
        if (this.real_name_test) {
            guestTime = 90; // 游客未实名、未成年实名允许游戏时长
            minorTimeDaily = 1 * 60 * 1 * 3; // 未成年时长，非节假日
            minorTimeHoliday = 1 * 60 * 1 * 3; // 未成年时长，节假日
            guestInterval = 5 * 1 * 60; // 未实名检测时长
        }

        // Must run after the switches are read, because checkRealName branches on them.
        this.checkRealName();
    }

    /**
     * Unverified users get the dialog, forced or optional by switch, with force winning when both
     * are on; with both switches off they take the minor/guest path. Verified users under 18 take
     * the minor/guest path. Anyone else finishes at once, including a verified user with no
     * verifiedInfo. For example, a verified age of 17 goes to checkVerifiedLogic, and 18 goes to
     * onCallback.
     */
    public void checkRealName() {
        // 未实名情况
        if (!this.serverData.verified) {
            // 强制弹框
            if (real_name_verifies_force) {
                this.showCertificationAlert(true);
            } else if (real_name_verifies) {
                // 非强制
                this.showCertificationAlert(false);
            } else {
                // 未实名认证服务器不配置
                this.checkVerifiedLogic();
            }

        } else if (this.serverData.verifiedInfo != null && this.serverData.verifiedInfo.age < this.CERTIFICATION_ALLOW_AGE_18) {
            // 未成年限制
            this.checkVerifiedLogic();

        } else {
            // 实名信息满18岁，可进游戏
            this.onCallback();
        }
    }

    private void checkTimer() {

    }

    // 定时器检测
    private void startTimer() {
        // Each tick only posts checkTimer to the UI thread, so the check itself never runs on the
        // pool thread.
        Runnable timerTask = new Runnable() {
            public void run() {
                PluginHelper.runOnUiThreadSafe(() -> {
                    checkTimer();
                });
            }
        };
        this._pool = Executors.newSingleThreadScheduledExecutor();
        // The first run is immediate, then one runs every 10 seconds until stopTimer shuts the
        // pool down.
        _pool.scheduleAtFixedRate(timerTask, 0, 10, TimeUnit.SECONDS);
    }

    // 停止定时器
    private void stopTimer() {
        // Asks the pool to stop and waits up to 3 s for a running task, then cancels it forcibly;
        // an interrupt during the wait also forces shutdown.
        try {
            if (this._pool != null) {
                this._pool.shutdown();
                if (!this._pool.awaitTermination(3000, TimeUnit.MILLISECONDS)) {
                    this._pool.shutdownNow();
                }
            }
        } catch (InterruptedException e) {
            System.out.println("awaitTermination interrupted: " + e);
            if (this._pool != null) {
                this._pool.shutdownNow();
            }
        }
    }

    /**
     * Shows a one-button notice on the UI thread; pressing confirm exits the whole app.
     */
    private void showForceQuitAlert(String content) {
        PluginHelper.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                SimpleWidgets.ShowAlertDialogParams params = new SimpleWidgets.ShowAlertDialogParams(content, "提示", "确定");
                SimpleWidgets.getInstance().showAlert(params, new Callback.Zero() {
                    @Override
                    public void execute() {
                        PlatformUtils.getInstance().exitApp();
                    }
                });
            }
        });
    }

    public void showMinorInfo() {
        this.onCallback();
    }


    public void showSuccessAlert() {
        this.onCallback();
    }

    /**
     * Builds the dialog on the UI thread and passes force through to it. A verified adult then
     * gets showSuccessAlert, while a verified minor or a user who did not verify gets
     * checkVerifiedLogic.
     */
    public void showCertificationAlert(Boolean force) {
        PluginHelper.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                new GleeNoRealNameAlertDialog(serverData.userId, force, new GleeNoRealNameAlertDialog.Callback() {
                    @Override
                    public void run(GleeNoRealNameAlertDialog.Result result) {

                        if (result.isVerified) {
                            // 实名认证成功，判断实名认证年龄
                            serverData.verifiedInfo = new LoginServerResult.VerifiedInfo();
                            serverData.verifiedInfo.age = result.age;
                            serverData.verifiedInfo.name = result.name;
                            serverData.verifiedInfo.idCard = result.idCard;
                            serverData.verifiedInfo.birthday = result.birthday;
                            serverData.verified = true;

                            if (result.age >= CERTIFICATION_ALLOW_AGE_18) {
                                // 成功提示
                                showSuccessAlert();
                            } else {
                                // 未成年限制
                                checkVerifiedLogic();
                            }
                        } else {
                            // 未实名用户，针对游客处理
                            checkVerifiedLogic();
                        }
                    }
                }).show();
            }
        });
    }

    public void checkVerifiedLogic() {
        this.onCallback();
    }

    /**
     * Runs the callback stored by checkCertification on the UI thread, so checkCertification must
     * have run first.
     */
    public void onCallback() {
        PluginHelper.runOnUiThreadSafe(() -> {
                    this.certificationCallback.execute();
                }
        );
    }
}
