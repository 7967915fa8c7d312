/*
 * Supplies default behavior for an analytics addon: init ignores the plugin, getName reports a
 * fixed name, and each analytics operation is an empty body tagged @InvalidMethod. A concrete
 * addon extends this and overrides only the operations it actually performs; the others stay as
 * no-ops.
 */
package com.dravitia.sdk.isdkplugin.analytics;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public abstract class AnalyticsBase implements IAnalytics {
    @Override
    public void init(ChannelPlugin plugin) {
        // do nothing
    }

    @Override
    public String getName() {
        return "Analytics";
    }

    /**
     * These empty defaults never call onSuccess or onFailed, so a caller that waits on
     * taskCallback gets no reply unless a subclass overrides the method.
     */
    @InvalidMethod
    @Override
    public void startSession(AnyParams anyParams, TaskCallback<AnyResult> taskCallback) {
        //do nothing
    }

    @InvalidMethod
    @Override
    public void stopSession(AnyParams anyParams, TaskCallback<AnyResult> taskCallback) {
        //do nothing
    }

    @InvalidMethod
    @Override
    public void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback) {
        //do nothing
    }

    @InvalidMethod
    @Override
    public void logTrackEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback) {
        //do nothing
    }

    @InvalidMethod
    @Override
    public void setLogConfigs(LogConfigs params, TaskCallback<AnyResult> taskCallback) {
        //do nothing
    }

    @InvalidMethod
    @Override
    public void logTrackUser(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback) {
        //do nothing
    }
}
