/*
 * Wraps the IronSource rewarded video as an advert unit whose load and show calls finish through
 * listener callbacks rather than return values. init registers one agent listener with IronSource,
 * and the agent forwards every event to the two slots of an AdvertListener. load fills the load
 * slot and show fills the show slot, and each slot gets the no-op default back once its operation
 * ends. init must run before load or show, since both use the listener it builds, while ready and
 * isLoading carry availability state between calls.
 */
package com.dravitia.sdk.plugins.ironsource.addons.adverts;

import android.util.Log;

import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertLoadErrorReason;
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
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class RewardAdvertUnit extends BaseAdvertUnit {
    protected static String TAG = "RewardAdvertUnit";
    /**
     * Created in init and null until then.
     */
    protected AdvertListener<RewardedVideoListener> listener = null;
    /**
     * True from the moment load installs its listener until an availability change ends that load;
     * it makes a second load fail fast instead of replacing the pending callback.
     */
    protected boolean isLoading = false;

    public void initWithSDK(String sdkName) {
        this.sdkName = sdkName;
    }

    @Override
    public void init(AdCreateInfo adCreateInfo, final TaskCallback<AnyResult> taskCallback) {
        super.init(adCreateInfo, taskCallback);

        // The no-op listener becomes the default in both slots, so events with no pending load or
        // show are dropped. The agent is passed as null and filled in just below, because its
        // methods need this listener object to reach the slots.
        listener = new AdvertListener<>(
                new RewardedVideoListener() {
                    @Override
                    public void onRewardedVideoAdOpened() {
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                    }

                    @Override
                    public void onRewardedVideoAvailabilityChanged(boolean hasValue) {
                    }

                    @Override
                    public void onRewardedVideoAdStarted() {
                    }

                    @Override
                    public void onRewardedVideoAdEnded() {
                    }

                    @Override
                    public void onRewardedVideoAdRewarded(Placement placement) {
                    }

                    @Override
                    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                    }

                    @Override
                    public void onRewardedVideoAdClicked(Placement placement) {
                    }
                },
                null
        );

        final AdvertListener<RewardedVideoListener> listenerAgent = listener;
        // Each method forwards to slot 0 and then slot 1, reading the slots when the event
        // arrives, so a listener installed after init still receives events. A slot may be swapped
        // inside a forward, as the load and show listeners do when they reset themselves.
        listenerAgent.advertListenerAgent = new RewardedVideoListener() {

            @Override
            public void onRewardedVideoAdOpened() {
                for (RewardedVideoListener rewardedVideoListener : listenerAgent.advertListeners) {
                    rewardedVideoListener.onRewardedVideoAdOpened();
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                for (RewardedVideoListener rewardedVideoListener : listenerAgent.advertListeners) {
                    rewardedVideoListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean hasValue) {
                for (RewardedVideoListener rewardedVideoListener : listenerAgent.advertListeners) {
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(hasValue);
                }
            }

            @Override
            public void onRewardedVideoAdStarted() {
                for (RewardedVideoListener rewardedVideoListener : listenerAgent.advertListeners) {
                    rewardedVideoListener.onRewardedVideoAdStarted();
                }
            }

            @Override
            public void onRewardedVideoAdEnded() {
                for (RewardedVideoListener rewardedVideoListener : listenerAgent.advertListeners) {
                    rewardedVideoListener.onRewardedVideoAdEnded();
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                for (RewardedVideoListener rewardedVideoListener : listenerAgent.advertListeners) {
                    rewardedVideoListener.onRewardedVideoAdRewarded(placement);
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                for (RewardedVideoListener rewardedVideoListener : listenerAgent.advertListeners) {
                    rewardedVideoListener.onRewardedVideoAdShowFailed(ironSourceError);
                }
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                for (RewardedVideoListener rewardedVideoListener : listenerAgent.advertListeners) {
                    rewardedVideoListener.onRewardedVideoAdClicked(placement);
                }
            }
        };

        // From here IronSource sends rewarded-video events to this agent; init then succeeds at
        // once without waiting for any event.
        IronSource.setRewardedVideoListener(listener.advertListenerAgent);
        taskCallback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void load(AnyParams anyParams, final TaskCallback<AnyResult> taskCallback) {
        // An already available video completes the load immediately, even while isLoading is still
        // set by an earlier load.
        if (IronSource.isRewardedVideoAvailable()) {
            ready = true;
            taskCallback.onSuccess(AnyResult.defaultValue);
            return;
        }

        ready = false;

        // A second load while one is pending fails with the duplicate-loading code; ready has
        // already been cleared above.
        if (isLoading) {
            taskCallback.onFailed(new ErrorInfo((PluginHelper.getStringXMLStringByName(
                    "ironsource_advert_already_loading")), "ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
            return;
        }

        isLoading = true;

        final RewardAdvertUnit self = this;
        // The load ends only on the next availability change IronSource reports; no other event
        // reaches this task callback.
        listener.setOnLoadListener(new RewardedVideoListener() {

            // Only availability changes complete a load, with success or failure. The slot is reset
            // first, so the next change after this one goes to the default listener.
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean isSuccess) {
                // Resetting before calling back also lets a load started from inside the callback
                // keep the listener it installs.
                listener.resetOnLoadListener();
                if (isSuccess) {
                    self.ready = true;
                    self.isLoading = false;
                    taskCallback.onSuccess(AnyResult.defaultValue);
                } else {
                    self.ready = false;
                    self.isLoading = false;
                    taskCallback.onFailed(new ErrorInfo(PluginHelper.getStringXMLStringByName(
                            "ironsource_advert_not_loaded_yet"), AdvertLoadErrorReason.FAILED));
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdStarted() {

            }

            @Override
            public void onRewardedVideoAdEnded() {

            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {

            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }
        });
    }

    /**
     * Fails right away when IronSource reports no video available; otherwise the task completes
     * from show-slot events, with success carrying the collected result on close, or an error
     * carrying IronSource's message and code on a show failure.
     */
    @Override
    public void show(AnyParams anyParams, final TaskCallback<ShowAdUnityResult> taskCallback) {
        // The cast requires ShowAdvertParams, as built by MyAdvertUnitsManager.showAdUnit; any
        // other AnyParams throws ClassCastException.
        ShowAdvertParams showAdvertParams = (ShowAdvertParams) anyParams;

        if (!IronSource.isRewardedVideoAvailable()) {
            taskCallback.onFailed(new ErrorInfo((PluginHelper.getStringXMLStringByName
                    ("ironsource_advert_not_loaded_yet")), "NOT_LOADED_YET"));
            return;
        }

        // Shared by the callbacks below and filled in as events arrive. For example, ended, then
        // rewarded, then closed delivers isEnded and couldReward both true, while a close with no
        // reward event leaves couldReward at its initial value.
        final ShowAdUnityResult showAdvertResult = new ShowAdUnityResult();

        listener.setOnShowListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                Log.d(TAG, "advert opened");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Reset before the callback, so a show started from inside it keeps its new
                // listener.
                listener.resetOnShowListener();
                taskCallback.onSuccess(showAdvertResult);
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean isSuccess) {

            }

            @Override
            public void onRewardedVideoAdStarted() {
                Log.d(TAG, "advert show start");
                // The start is reported twice: as a progress event on this task and as a
                // unit-level OnAdvertShown event through triggerEvent.
                taskCallback.onEvent(new TaskEventBundle("OnAdvertShown", AnyResult.defaultValue));
                triggerEvent("OnAdvertShown", null);
            }

            @Override
            public void onRewardedVideoAdEnded() {
                showAdvertResult.isEnded = true;
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                showAdvertResult.couldReward = true;
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                listener.resetOnShowListener();
                // The IronSource error code travels as the third ErrorInfo argument, next to a
                // fixed reason string.
                ErrorInfo errorInfo = new ErrorInfo(ironSourceError.getErrorMessage(),
                        "ADVERT_SHOW_ERROR_FAILED", ironSourceError.getErrorCode());
                taskCallback.onFailed(errorInfo);
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }
        });

        // The placement comes from the query info of the show request; the outcome arrives only
        // through the listener set above.
        IronSource.showRewardedVideo(showAdvertParams.placementId);
    }

    /**
     * hide and the two style setters do nothing for this unit.
     */
    @Override
    public void hide() {
    }

    @Override
    public void setClickZoneStyle(AdUnitStyle adUnitStyle) {

    }

    @Override
    public void setStyle(AdUnitStyle adUnitStyle) {

    }
}
