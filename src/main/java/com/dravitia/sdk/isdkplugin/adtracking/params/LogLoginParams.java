package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * 登录埋点参数
 */
public class LogLoginParams {
    /**
     * 登录方式 (the SDK name that logged in)
     */
    public String type;
    /**
     * 游戏用户ID
     */
    public String gameUserId;

    /**
     * Leaves type and gameUserId null until the caller sets them.
     */
    public LogLoginParams() {
    }

    public LogLoginParams(String type, String gameUserId) {
        this.type = type;
        this.gameUserId = gameUserId;
    }
}
