package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * 注册埋点参数
 */
public class LogRegisterParams {
    /**
     * 注册方式 (the SDK name that registered)
     */
    public String type;
    /**
     * 游戏用户ID
     */
    public String gameUserId;

    /**
     * Leaves type and gameUserId null until the caller sets them directly.
     */
    public LogRegisterParams() {
    }

    public LogRegisterParams(String type, String gameUserId) {
        this.type = type;
        this.gameUserId = gameUserId;
    }
}
