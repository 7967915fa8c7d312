/*
 * Runs ironSource interstitial ads behind the BaseAdvertUnit load/show interface. init builds an
 * AdvertListener whose agent passes each InterstitialListener callback on to the listeners it
 * holds, and registers that agent as ironSource's interstitial listener. load returns at once when
 * ironSource already has an ad ready. Otherwise it rejects overlapping loads through isLoading,
 * installs a one-shot load listener and starts a load. show checks readiness, installs a one-shot
 * show listener and shows the placement named in ShowAdvertParams. Style, click-zone and hide
 * handling do nothing.
 */
package com.dravitia.sdk.plugins.ironsource.addons.adverts;

import android.util.Log;

import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.plugins.ironsource.addons.utils.AdvertListener;
import com.dravitia.sdk.plugins.ironsource.addons.utils.ShowAdvertParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class InterstitialAdvertUnit extends BaseAdvertUnit {
    /**
     * Static, so every instance logs under the same tag in show.
     */
    protected static String TAG = "InterstitialAdvertUnit";

    protected AdvertListener<InterstitialListener> listener = null;
    /**
     * Set when a load starts and cleared by either load outcome. While it is true, a further load
     * fails as a duplicate.
     */
    protected boolean isLoading = false;

    /**
     * Unlike the banner unit, this sets only sdkName and leaves advertType untouched.
     */
    public void initWithSDK(String sdkName) {
        this.sdkName = sdkName;
    }

    @Override
    public void init(AdCreateInfo config, final TaskCallback<AnyResult> initTaskCallback) {
        super.init(config, initTaskCallback);

        // An AdvertListener is built around an InterstitialListener whose methods do nothing. Its
        // agent is assigned right after.
        final AdvertListener<InterstitialListener> listenerAgent = new AdvertListener<>(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        }, null);
        listener = listenerAgent;
        // Each callback is forwarded to every entry of listenerAgent.advertListeners, so load and
        // show can swap their listeners without touching the ironSource registration.
        listenerAgent.advertListenerAgent = new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                for (InterstitialListener l : listenerAgent.advertListeners) {
                    l.onInterstitialAdReady();
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                for (InterstitialListener l : listenerAgent.advertListeners) {
                    l.onInterstitialAdLoadFailed(ironSourceError);
                }
            }

            @Override
            public void onInterstitialAdOpened() {
                for (InterstitialListener l : listenerAgent.advertListeners) {
                    l.onInterstitialAdOpened();
                }
            }

            @Override
            public void onInterstitialAdClosed() {
                for (InterstitialListener l : listenerAgent.advertListeners) {
                    l.onInterstitialAdClosed();
                }
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                for (InterstitialListener l : listenerAgent.advertListeners) {
                    l.onInterstitialAdShowSucceeded();
                }
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                for (InterstitialListener l : listenerAgent.advertListeners) {
                    l.onInterstitialAdShowFailed(ironSourceError);
                }
            }

            @Override
            public void onInterstitialAdClicked() {
                for (InterstitialListener l : listenerAgent.advertListeners) {
                    l.onInterstitialAdClicked();
                }
            }
        };
        // Every interstitial event from ironSource reaches this unit only through the agent
        // registered here.
        IronSource.setInterstitialListener(listener.advertListenerAgent);
        initTaskCallback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void load(AnyParams loadParams, final TaskCallback<AnyResult> loadTaskCallback) {
        // An ad that is already loaded short-circuits: ready becomes true and success is reported
        // without a new load, and isLoading is left as it was.
        if (IronSource.isInterstitialReady()) {
            ready = true;
            loadTaskCallback.onSuccess(AnyResult.defaultValue);
            return;
        }
        // ready is cleared before the duplicate check, so a rejected duplicate load also leaves
        // ready false.
        ready = false;
        if (isLoading) {
            loadTaskCallback.onFailed(new ErrorInfo(PluginHelper.getStringXMLStringByName("ironsource_advert_already_loading"), "ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
            return;
        }
        isLoading = true;
        final InterstitialAdvertUnit self = this;
        listener.setOnLoadListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // isLoading is cleared before the callback fires, so code in the callback can
                // start another load without hitting the duplicate error.
                listener.resetOnLoadListener();
                self.ready = true;
                self.isLoading = false;
                loadTaskCallback.onSuccess(AnyResult.defaultValue);
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                listener.resetOnLoadListener();
                self.ready = false;
                self.isLoading = false;
                // The ironSource error message and code are passed straight into ErrorInfo.
                loadTaskCallback.onFailed(new ErrorInfo(ironSourceError.getErrorMessage(), ironSourceError.getErrorCode()));
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {

            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        IronSource.loadInterstitial();
    }

    @Override
    public void show(AnyParams showParams, final TaskCallback<ShowAdUnityResult> showTaskCallback) {
        // The cast requires ShowAdvertParams; any other AnyParams type throws ClassCastException
        // here.
        ShowAdvertParams params = (ShowAdvertParams) showParams;
        // Readiness is asked of ironSource directly, not read from the ready field.
        if (!IronSource.isInterstitialReady()) {
            showTaskCallback.onFailed(new ErrorInfo(PluginHelper.getStringXMLStringByName("ironsource_advert_not_loaded_yet"), "NOT_LOADED_YET"));
            return;
        }
        final ShowAdUnityResult showAdvertResult = new ShowAdUnityResult();
        listener.setOnShowListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdOpened() {
                Log.d(TAG, "advert show start");

            }

            // The show task finishes only when the ad closes. The show listener is reset first, so
            // a later show installs a fresh one.
            @Override
            public void onInterstitialAdClosed() {
                listener.resetOnShowListener();
                showTaskCallback.onSuccess(showAdvertResult);

            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                // A successful show only emits OnAdvertShown, both to the task callback and
                // through triggerEvent. The task stays open until close or failure.
                Log.d(TAG, "advert show succeeded");
                showTaskCallback.onEvent(new TaskEventBundle<AnyResult>("OnAdvertShown", AnyResult.defaultValue));
                triggerEvent("OnAdvertShown", null);

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                listener.resetOnShowListener();
                // The failure carries the fixed code ADVERT_SHOW_ERROR_FAILED, with ironSource's
                // own code as the third argument.
                ErrorInfo error = new ErrorInfo(ironSourceError.getErrorMessage(), "ADVERT_SHOW_ERROR_FAILED", ironSourceError.getErrorCode());
                showTaskCallback.onFailed(error);
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        // Results arrive through the agent registered in init and reach the show listener set
        // above.
        IronSource.showInterstitial(params.placementId);
    }

    /**
     * setStyle, setClickZoneStyle and hide are empty overrides, so calling them has no effect on
     * interstitials.
     */
    @Override
    public void setStyle(AdUnitStyle style) {

    }

    @Override
    public void setClickZoneStyle(AdUnitStyle style) {
    }

    @Override
    public void hide() {

    }
}
