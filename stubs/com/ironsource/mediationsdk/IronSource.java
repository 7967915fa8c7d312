// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk), which can't be had
// here: it serves one rewarded video, one interstitial and banners from memory, with no network.
// It calls back the listeners the app sets at once, on the calling thread: after init and after
// each rewarded video shown, the rewarded-video availability; a load, show, close and reward for
// the placement asked for. failNextLoad / failNextShow (stand-in only) make the next load or show
// of any advert fail with the given error.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * Entry point of the ad SDK; all static.
 */
public class IronSource {
    private static final String TAG = "IronSource";

    public enum AD_UNIT {REWARDED_VIDEO, INTERSTITIAL, BANNER}

    private static final EnumSet<AD_UNIT> initialized = EnumSet.noneOf(AD_UNIT.class);
    private static String appKey;
    private static String userId;
    private static String dynamicUserId;
    private static boolean adaptersDebug;
    private static boolean trackNetworkState;
    private static final HashMap<String, String> metaData = new HashMap<>();
    private static Activity resumedActivity;

    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean rewardedVideoAvailable = false;
    private static boolean interstitialReady = false;

    private static IronSourceError nextLoadError;
    private static IronSourceError nextShowError;

    /** Stand-in only: the next load (a rewarded-video fetch, an interstitial or a banner) fails. */
    public static void failNextLoad(IronSourceError error) {
        nextLoadError = error;
    }

    /** Stand-in only: the next rewarded-video or interstitial show fails. */
    public static void failNextShow(IronSourceError error) {
        nextShowError = error;
    }

    /**
     * The activity is ignored, and a rewarded video becomes available before init returns; the
     * real SDK fetches over the network and reports availability later.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
        initialized.addAll(Arrays.asList(adUnits));
        Log.i(TAG, "init appKey=" + appKey + " units=" + initialized + " userId=" + userId);
        if (initialized.contains(AD_UNIT.REWARDED_VIDEO)) {
            fetchRewardedVideo();
        }
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    /**
     * This is only stored and never read in this stub, while the real SDK acts on this setting and
     * the next two.
     */
    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
        trackNetworkState = track;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setDynamicUserId(String id) {
        dynamicUserId = id;
    }

    /**
     * No advertising-id service is present here, so there is no id to give.
     */
    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /**
     * Plays the video: opened, started, ended, rewarded for the placement, closed; then the video
     * is used up and the next one is fetched.
     */
    public static void showRewardedVideo(String placementName) {
        IronSourceError error = takeShowError();
        if (error == null && !rewardedVideoAvailable) {
            error = new IronSourceError(2, "no rewarded video available");
        }
        if (error != null) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(error);
            return;
        }
        rewardedVideoAvailable = false;
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
        rewardedVideoListener.onRewardedVideoAdStarted();
        rewardedVideoListener.onRewardedVideoAdEnded();
        rewardedVideoListener.onRewardedVideoAdRewarded(new Placement(placementName));
        rewardedVideoListener.onRewardedVideoAdClosed();
        fetchRewardedVideo();
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Ready or failed is reported before this returns, with no fetch; the real SDK reports it only
     * after loading.
     */
    public static void loadInterstitial() {
        IronSourceError error = takeLoadError(AD_UNIT.INTERSTITIAL);
        interstitialReady = error == null;
        if (error != null) {
            interstitialListener.onInterstitialAdLoadFailed(error);
        } else {
            interstitialListener.onInterstitialAdReady();
        }
    }

    /**
     * Shows the loaded interstitial, which is used up by it: opened, shown, closed.
     */
    public static void showInterstitial(String placementName) {
        IronSourceError error = takeShowError();
        if (error == null && !interstitialReady) {
            error = new IronSourceError(2, "no interstitial loaded");
        }
        if (error != null) {
            interstitialListener.onInterstitialAdShowFailed(error);
            return;
        }
        interstitialReady = false;
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        IronSourceError error = takeLoadError(AD_UNIT.BANNER);
        if (error == null && banner.destroyed) {
            error = new IronSourceError(3, "banner destroyed");
        }
        if (banner.bannerListener == null) {
            return;
        }
        if (error != null) {
            banner.bannerListener.onBannerAdLoadFailed(error);
        } else {
            banner.bannerListener.onBannerAdLoaded();
        }
    }

    /**
     * The banner stops serving and leaves the view it was added to.
     */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    private static void fetchRewardedVideo() {
        IronSourceError error = takeLoadError(AD_UNIT.REWARDED_VIDEO);
        if (error != null) {
            Log.w(TAG, "rewarded video fetch failed: " + error.getErrorMessage());
        }
        rewardedVideoAvailable = error == null;
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(rewardedVideoAvailable);
        }
    }

    private static IronSourceError takeLoadError(AD_UNIT unit) {
        if (!initialized.contains(unit)) {
            return new IronSourceError(1, "init not called for " + unit);
        }
        IronSourceError error = nextLoadError;
        nextLoadError = null;
        return error;
    }

    private static IronSourceError takeShowError() {
        IronSourceError error = nextShowError;
        nextShowError = null;
        return error;
    }
}
