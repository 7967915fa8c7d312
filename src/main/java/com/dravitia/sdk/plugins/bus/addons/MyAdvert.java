/*
 * Forwards every advert call to the first plugin that supports the "advert" module, found through
 * BusHelper, and wraps loading and showing in callbacks that log tracking events. Synchronous
 * queries return false or null when no such plugin exists. Tracking events go through the
 * ad-tracking module of the plugin stored by init, so init must run before loadAdUnit or
 * showAdUnit. Each event's "index" is a base per ad type plus a fixed offset per stage. The
 * wrappers log first and then pass the same result, event or error on to the caller unchanged.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitResultInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertPreloadInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.EmptyTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;

/**
 * 广告转发，同时负责广告相关埋点
 */
public class MyAdvert extends AdvertBase {
    /**
     * The owning plugin, set by init. It is used only to reach its ad-tracking module for the
     * events logged here.
     */
    protected ChannelPlugin _plugin;

    @Override
    public boolean isAdvertTypeSupported(String advertType) {
        // This query is synchronous and has no callback to report to, so a missing advert plugin
        // means the type counts as unsupported.
        ChannelPlugin plugin = BusHelper.getFirstPluginSupportTheModule("advert");
        if (plugin != null) {
            return plugin.getAdvert().isAdvertTypeSupported(advertType);
        } else {
            return false;
        }
    }

    @Override
    public void preloadAdvert(AdvertPreloadInfo info, TaskCallback<AnyResult> callback) {
        // The caller's callback is passed straight to the target plugin, so results reach the
        // caller untouched. BusHelper also receives it as its third argument.
        BusHelper.foreachFirstPluginSupportTheModule("advert", plugin -> {
            plugin.getAdvert().preloadAdvert(info, callback);
        }, callback);
    }

    @Override
    public void setAdPlatformConfigs(AdPlatformConfigs configs, TaskCallback<AnyResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", plugin -> {
            plugin.getAdvert().setAdPlatformConfigs(configs, callback);
        }, callback);
    }

    @Override
    public void createAdUnit(AdCreateInfo info, TaskCallback<CreateAdUnitResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", plugin -> {
            plugin.getAdvert().createAdUnit(info, callback);
        }, callback);
    }

    /**
     * 埋点索引 = 广告类型基础索引 + N
     */
    protected String getAdTrackingIndex(int N, String advertType) {
        int typeB = 0;
        // advertType must be non-null, since equals is called on it. Any type not matched here
        // keeps base 0, so its indexes coincide with rewarded video's.
        if (advertType.equals("RewardedVideoAdvert")) {
            typeB = 0;      //激励视频类型
        } else if (advertType.equals("FullscreenVideoAdvert")) {
            typeB = 100;    //全视频类型
        } else if (advertType.equals("InterstitialAdvert")) {
            typeB = 10;     //插屏类型
        } else if (advertType.equals("BannerAdvert")) {
            typeB = 20;     //横幅类型
        }
        // Concatenating with "" turns the sum into text. For example, InterstitialAdvert with N =
        // 5 gives 10 + 5 = "15", and FullscreenVideoAdvert with N = 1 gives "101".
        return (typeB + N) + "";
    }

    /**
     * 分类确认，是否埋点
     */
    protected boolean supportAdTracking(String advertType) {
        // Returns true for exactly the four types that getAdTrackingIndex matches. The load and
        // show wrappers check it before logging each result event.
        if (advertType.equals("RewardedVideoAdvert")) {
            return true;
        } else if (advertType.equals("FullscreenVideoAdvert")) {
            return true;
        } else if (advertType.equals("InterstitialAdvert")) {
            return true;
        } else if (advertType.equals("BannerAdvert")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void loadAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callbacks) {
        //拉取广告
        {
            // The begin event is logged before dispatch and without a supportAdTracking check, so
            // every advert type produces it. Offset 5 gives, for example, "5" for rewarded video
            // or "25" for a banner.
            LogCustomEventParams params = new LogCustomEventParams();
            params.key = "PullRewardVideoAdvertBegin";
            params.data.put("eventId", "4");
            String index = this.getAdTrackingIndex(0 + 5, info.queryInfo.advertType);
            params.data.put("index", index);
            params.data.put("eventName", "拉取广告");
            params.data.put("eventKey", params.key);
            params.data.put("advertType", info.queryInfo.advertType);
            _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
        }

        // Wrapper handed to the advert plugin. Events pass straight through, while success and
        // failure are tracked first and then forwarded.
        TaskCallback callback = new TaskCallback<AnyResult>() {
            @Override
            public void onEvent(TaskEventBundle bundle) {
                callbacks.onEvent(bundle);
            }

            @Override
            public void onSuccess(AnyResult result) {
                if (supportAdTracking(info.queryInfo.advertType)) {
                    LogCustomEventParams params = new LogCustomEventParams();
                    params.key = "PullRewardVideoAdvertSucceed";
                    params.data.put("eventId", "4");
                    // Offset 0 marks a successful load, for example "20" for BannerAdvert.
                    String index = MyAdvert.this.getAdTrackingIndex(0 + 0, info.queryInfo.advertType);
                    params.data.put("index", index);
                    params.data.put("eventName", "拉取广告成功");
                    params.data.put("eventKey", params.key);
                    params.data.put("advertType", info.queryInfo.advertType);
                    _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
                }

                callbacks.onSuccess(result);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                if (supportAdTracking(info.queryInfo.advertType)) {
                    LogCustomEventParams params = new LogCustomEventParams();
                    params.key = "PullRewardVideoAdvertFailed";
                    params.data.put("eventId", "4");
                    // Offset 3 marks a failed load. The error's text is added as "reason" before
                    // the caller sees the failure.
                    String index = MyAdvert.this.getAdTrackingIndex(0 + 3, info.queryInfo.advertType);
                    params.data.put("index", index);
                    params.data.put("eventName", "拉取广告失败");
                    params.data.put("eventKey", params.key);
                    params.data.put("reason", errorInfo.toString());
                    params.data.put("advertType", info.queryInfo.advertType);
                    _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
                }

                callbacks.onFailed(errorInfo);
            }
        };

        // Here the wrapper, not the caller's callback, is also given to BusHelper, so anything
        // BusHelper reports through it gets tracked as well.
        BusHelper.foreachFirstPluginSupportTheModule("advert", plugin -> {
            plugin.getAdvert().loadAdUnit(info, callback);
        }, callback);
    }

    @Override
    public void showAdUnit(AdUnitOpInfo info, TaskCallback<ShowAdUnityResult> callbacks) {
        // Wrapper for showing. It tracks the shown event, the rewardable end and a show failure,
        // then forwards each one to the caller.
        TaskCallback callback = new TaskCallback<ShowAdUnityResult>() {
            @Override
            public void onEvent(TaskEventBundle bundle) {
                // Only OnAdvertShown is tracked, but every event, tracked or not, is still passed
                // on below.
                if (bundle.key.equals("OnAdvertShown")) {
                    if (supportAdTracking(info.queryInfo.advertType)) {
                        LogCustomEventParams params = new LogCustomEventParams();
                        params.key = "RewardVideoAdvertShownOnce";
                        params.data.put("eventId", "4");
                        // Offset 1 marks the ad being shown, for example "11" for
                        // InterstitialAdvert. The scene from opInfo is used as the event name.
                        String index = MyAdvert.this.getAdTrackingIndex(0 + 1, info.queryInfo.advertType);
                        params.data.put("index", index);
                        params.data.put("eventName", info.opInfo.scene);
                        params.data.put("eventKey", params.key);
                        params.data.put("advertType", info.queryInfo.advertType);

                        //附带广告位和广告平台信息
                        if (bundle.data instanceof AdUnitResultInfo) {
                            AdUnitResultInfo data = (AdUnitResultInfo) bundle.data;
                            if (data.adPlacementId != null && !"".equals(data.adPlacementId)) {
                                params.data.put("adPlacementId", data.adPlacementId);
                            }
                            if (data.adPlatform != null && !"".equals(data.adPlatform)) {
                                params.data.put("adPlatform", data.adPlatform);
                            }
                        }

                        _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
                    }
                }

                callbacks.onEvent(bundle);
            }

            @Override
            public void onSuccess(ShowAdUnityResult result) {
                // Only a result with isEnded set logs the rewardable event at offset 2, for
                // example "12" for InterstitialAdvert. Success is forwarded either way.
                if (result.isEnded) {
                    if (supportAdTracking(info.queryInfo.advertType)) {
                        LogCustomEventParams params = new LogCustomEventParams();
                        params.key = "RewardVideoAdvertRewardable";
                        params.data.put("eventId", "4");
                        String index = MyAdvert.this.getAdTrackingIndex(0 + 2, info.queryInfo.advertType);
                        params.data.put("index", index);
                        params.data.put("eventName", info.opInfo.scene);
                        params.data.put("eventKey", params.key);
                        params.data.put("advertType", info.queryInfo.advertType);

                        // Each optional field is copied only when it is non-null and non-empty, so
                        // an absent value leaves no key in the data.
                        if (result.adPlacementId != null && !"".equals(result.adPlacementId)) {
                            params.data.put("adPlacementId", result.adPlacementId);
                        }
                        if (result.adPlatform != null && !"".equals(result.adPlatform)) {
                            params.data.put("adPlatform", result.adPlatform);
                        }
                        if (result.adPreEcpm != null && !"".equals(result.adPreEcpm)) {
                            params.data.put("adPreEcpm", result.adPreEcpm);
                        }

                        _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
                    }
                }

                callbacks.onSuccess(result);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                if (supportAdTracking(info.queryInfo.advertType)) {
                    LogCustomEventParams params = new LogCustomEventParams();
                    params.key = "RewardVideoAdvertShowFailed";
                    params.data.put("eventId", "4");
                    // Offset 4 marks a failed show, for example "104" for FullscreenVideoAdvert.
                    String index = MyAdvert.this.getAdTrackingIndex(0 + 4, info.queryInfo.advertType);
                    params.data.put("index", index);
                    params.data.put("eventName", info.opInfo.scene);
                    params.data.put("eventKey", params.key);
                    params.data.put("advertType", info.queryInfo.advertType);
                    _plugin.getAdTracking().logCustomEvent(params, new EmptyTaskCallback<>());
                }

                callbacks.onFailed(errorInfo);
            }
        };

        // BusHelper receives the caller's callbacks here rather than the wrapper, so whatever it
        // reports on that argument bypasses the show-failed tracking.
        BusHelper.foreachFirstPluginSupportTheModule("advert", plugin -> {
            plugin.getAdvert().showAdUnit(info, callback);
        }, callbacks);
    }

    @Override
    public void hideAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callback) {
        // Hide, destroy, style and listener calls are plain forwards with no tracking.
        BusHelper.foreachFirstPluginSupportTheModule("advert", plugin -> {
            plugin.getAdvert().hideAdUnit(info, callback);
        }, callback);
    }

    @Override
    public void destroyAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", plugin -> {
            plugin.getAdvert().destroyAdUnit(info, callback);
        }, callback);
    }

    @Override
    public void setAdUnitStyle(SetAdUnitStyleInfo params, TaskCallback<AdUnitStyle> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", plugin -> {
            plugin.getAdvert().setAdUnitStyle(params, callback);
        }, callback);
    }

    /**
     * 做一轮转发容错
     */
    @Override
    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo info) {
        // With no advert plugin the caller gets null instead of a status object, so callers must
        // handle null.
        ChannelPlugin plugin = BusHelper.getFirstPluginSupportTheModule("advert");
        if (plugin != null) {
            return plugin.getAdvert().getAdUnitStatus(info);
        } else {
            return null;
        }
    }

    /**
     * 做一轮转发容错
     */
    @Override
    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo info) {
        // As with getAdUnitStatus, a missing advert plugin yields null.
        ChannelPlugin plugin = BusHelper.getFirstPluginSupportTheModule("advert");
        if (plugin != null) {
            return plugin.getAdvert().getAdUnitInfo(info);
        } else {
            return null;
        }
    }

    @Override
    public void setAdUnitEventListener(AdUnitOpInfo info, TaskCallback<AdvertEvent> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", plugin -> {
            plugin.getAdvert().setAdUnitEventListener(info, callback);
        }, callback);
    }

    @Override
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo params, TaskCallback<AdUnitStyle> callback) {
        BusHelper.foreachFirstPluginSupportTheModule("advert", plugin -> {
            plugin.getAdvert().setAdUnitClickZoneStyle(params, callback);
        }, callback);
    }

    @Override
    public void init(ChannelPlugin plugin) {
        // Must run before loadAdUnit or showAdUnit, whose tracking dereferences _plugin.
        _plugin = plugin;
    }

    @Override
    public boolean isAdUnitReady(AdUnitOpInfo info) {
        // A missing advert plugin reads as not ready.
        ChannelPlugin plugin = BusHelper.getFirstPluginSupportTheModule("advert");
        if (plugin != null) {
            return plugin.getAdvert().isAdUnitReady(info);
        } else {
            return false;
        }
    }

    @Override
    public boolean isAdUnitAlive(AdUnitOpInfo info) {
        // A missing advert plugin reads as not alive.
        ChannelPlugin plugin = BusHelper.getFirstPluginSupportTheModule("advert");
        if (plugin != null) {
            return plugin.getAdvert().isAdUnitAlive(info);
        } else {
            return false;
        }
    }
}
