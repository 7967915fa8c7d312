package com.dravitia.sdk.isdkplugin.adtracking;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Bridge from script calls: each method parses json into its params type and replies through the
 * callback keyed by callbackId.
 */
public class AdTrackingWrapper extends BaseAddonWrapper {

    /**
     * Assumes _plugin is set and has an adTracking addon; getAdTracking() returns null when the
     * channel provides none or config disallows it, which throws here.
     */
    public void logCustomEvent(String callbackId, String json) {
        // json is parsed before the addon is looked up, so the parse happens first even when no
        // addon exists.
        LogCustomEventParams params = PluginHelper.toJavaObject(json, LogCustomEventParams.class);
        // The callbackId is handed on as given. The script gets a reply only if the addon invokes
        // the callback, which AdTrackingBase's defaults never do.
        _plugin.getAdTracking().logCustomEvent(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    /**
     * Same contract as logCustomEvent: the addon must exist, and the id is answered only if the
     * addon calls back.
     */
    public void onLogin(String callbackId, String json) {
        LogLoginParams params = PluginHelper.toJavaObject(json, LogLoginParams.class);
        _plugin.getAdTracking().onLogin(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void onRegister(String callbackId, String json) {
        LogRegisterParams params = PluginHelper.toJavaObject(json, LogRegisterParams.class);
        _plugin.getAdTracking().onRegister(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void onRequestPay(String callbackId, String json) {
        LogRequestPayParams params = PluginHelper.toJavaObject(json, LogRequestPayParams.class);
        _plugin.getAdTracking().onRequestPay(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void onPurchased(String callbackId, String json) {
        LogPurchasedParams params = PluginHelper.toJavaObject(json, LogPurchasedParams.class);
        _plugin.getAdTracking().onPurchased(params, WrapperHelper.genNormalCallbacks(callbackId));
    }
}
