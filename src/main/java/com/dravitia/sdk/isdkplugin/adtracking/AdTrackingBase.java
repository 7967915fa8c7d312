package com.dravitia.sdk.isdkplugin.adtracking;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * Default ad tracking addon: every operation is a no-op that never calls back, so a channel addon
 * only overrides the events its SDK records.
 */
public abstract class AdTrackingBase implements IAdTracking {
    /**
     * plugin is ignored here. A subclass that needs it must keep it itself.
     */
    @Override
    public void init(ChannelPlugin plugin) {
        // do nothing
    }

    @Override
    public String getName() {
        // Every subclass that does not override this reports this name.
        return "AdTracking";
    }

    /**
     * The callback is never invoked by this default or the ones below. A caller waiting on it gets
     * no answer unless a subclass overrides the method.
     */
    @InvalidMethod
    @Override
    public void logCustomEvent(LogCustomEventParams params, TaskCallback<LogEventResult> callback) {
        //do nothing
    }

    @InvalidMethod
    @Override
    public void onLogin(LogLoginParams params, TaskCallback<LogEventResult> callback) {
        //do nothing
    }

    @InvalidMethod
    @Override
    public void onRegister(LogRegisterParams params, TaskCallback<LogEventResult> callback) {
        //do nothing
    }

    @InvalidMethod
    @Override
    public void onRequestPay(LogRequestPayParams params, TaskCallback<LogEventResult> callback) {
        //do nothing
    }

    @InvalidMethod
    @Override
    public void onPurchased(LogPurchasedParams params, TaskCallback<LogEventResult> callback) {
        //do nothing
    }
}
