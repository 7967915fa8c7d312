package com.dravitia.sdk.plugins.probe.addons;

import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdk.isdkplugin.advert.IAdvert;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;

/**
 * The test plugin's advert addon: a mediation layer in front of the ironsource plugin that passes
 * loads and shows on and adds an eCPM to each finished show, which ironsource does not report.
 */
public class MyAdvert extends AdvertBase {
    public static final String ECPM = "12.5";

    /**
     * Looked up on every call so that it always uses the ironsource plugin currently registered.
     */
    private static IAdvert ironsource() {
        return PluginManager.getInstance().getPlugin("ironsource").getAdvert();
    }

    @Override
    public void loadAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callback) {
        ironsource().loadAdUnit(info, callback);
    }

    @Override
    public void showAdUnit(AdUnitOpInfo info, TaskCallback<ShowAdUnityResult> callback) {
        // Events and failures pass through unchanged. Only a successful show is altered.
        ironsource().showAdUnit(info, new TaskCallback<ShowAdUnityResult>() {
            @Override
            public void onEvent(TaskEventBundle bundle) {
                callback.onEvent(bundle);
            }

            @Override
            public void onSuccess(ShowAdUnityResult result) {
                // Set before forwarding so that tracking of the finished show sees the eCPM.
                result.adPreEcpm = ECPM;
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(ErrorInfo error) {
                callback.onFailed(error);
            }
        });
    }
}
