package com.dravitia.sdk.isdkplugin.analytics.params;

/**
 * 在线日志自定义上传配置：间隔，是否自动捕获异常日志，会话持续时间
 */
public class LogConfigs {
    /**
     * 在线日志上报间隔时间
     */
    public float onlineLogCommitInterval = 0.5f;

    /**
     * 是否自动捕获程序崩溃异常
     */
    public boolean captureUncaughtException = false;

    /**
     * 会话持续的毫秒值，默认为-1
     */
    public long sessionContinueMillis = -1;
}
