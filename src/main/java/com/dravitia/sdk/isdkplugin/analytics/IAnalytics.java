/*
 * Declares the analytics addon contract: starting and stopping a session, logging custom, track
 * and user events, and setting log configuration. Each call reports its outcome through the given
 * TaskCallback instead of a return value.
 */
package com.dravitia.sdk.isdkplugin.analytics;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * 统计分析模块
 */
public interface IAnalytics extends ISDKAddon {
    /**
     * 启动会话
     */
    void startSession(AnyParams anyParams, TaskCallback<AnyResult> taskCallback);

    /**
     * 停止会话
     */
    void stopSession(AnyParams anyParams, TaskCallback<AnyResult> taskCallback);

    /**
     * 记录 玩家(用户)行为事件
     */
    void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback);

    /**
     * Uses the same parameter and result types as logCustomEvent; AnalyticsWrapper forwards script
     * calls to it.
     */
    void logTrackEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback);

    void logTrackUser(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback);

    /**
     * 配置
     */
    void setLogConfigs(LogConfigs params, TaskCallback<AnyResult> taskCallback);
}
