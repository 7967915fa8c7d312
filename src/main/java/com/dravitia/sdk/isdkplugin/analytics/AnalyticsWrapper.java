/*
 * Connects string-based script calls to the plugin's analytics addon. Each method parses the sinfo
 * string into the matching parameter object with PluginHelper.toJavaObject. It then forwards that
 * object to the addon, together with the callbacks that WrapperHelper.genNormalCallbacks builds
 * for fskey.
 */
package com.dravitia.sdk.isdkplugin.analytics;

import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.utils.PluginHelper;

public class AnalyticsWrapper extends BaseAddonWrapper {

    /**
     * The addon returned by _plugin.getAnalytics() is used without a null check, so the channel
     * must have created an analytics addon before any of these methods run.
     */
    public void startSession(String fskey, String sinfo) {
        AnyParams params = PluginHelper.toJavaObject(sinfo, AnyParams.class);
        _plugin.getAnalytics().startSession(params, WrapperHelper.genNormalCallbacks(fskey));
    }

    public void stopSession(String fskey, String sinfo) {
        AnyParams params = PluginHelper.toJavaObject(sinfo, AnyParams.class);
        _plugin.getAnalytics().stopSession(params, WrapperHelper.genNormalCallbacks(fskey));
    }

    public void logCustomEvent(String fskey, String sinfo) {
        SimpleLogCustomEventParams params = PluginHelper.toJavaObject(sinfo, SimpleLogCustomEventParams.class);
        _plugin.getAnalytics().logCustomEvent(params, WrapperHelper.genNormalCallbacks(fskey));
    }

    public void logTrackEvent(String fskey, String sinfo) {
        SimpleLogCustomEventParams params = PluginHelper.toJavaObject(sinfo, SimpleLogCustomEventParams.class);
        _plugin.getAnalytics().logTrackEvent(params, WrapperHelper.genNormalCallbacks(fskey));
    }

    public void setLogConfigs(String fskey, String sinfo) {
        LogConfigs params = PluginHelper.toJavaObject(sinfo, LogConfigs.class);
        _plugin.getAnalytics().setLogConfigs(params, WrapperHelper.genNormalCallbacks(fskey));
    }
}
