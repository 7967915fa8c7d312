package com.dravitia.sdk.isdkplugin.advert;

import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertPreloadInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * Default advert addon: async operations are no-ops that never call back, sync queries answer
 * false or null, so a channel addon only overrides what its SDK supports.
 */
public abstract class AdvertBase implements IAdvert {
    /**
     * No plugin reference is kept, so subclasses that need the plugin must store it themselves.
     */
    @Override
    public void init(ChannelPlugin plugin) {
        // do nothing
    }

    @Override
    public String getName() {
        return "Advert";
    }

    /**
     * Answering false lets callers check support before using any async method below.
     */
    @InvalidMethod
    @Override
    public boolean isAdvertTypeSupported(String advertType) {
        return false;
    }

    /**
     * The callback is dropped, so a script waiting on the matching callbackId gets no reply.
     */
    @InvalidMethod
    @Override
    public void preloadAdvert(AdvertPreloadInfo info, TaskCallback<AnyResult> callback) {
    }

    @InvalidMethod
    @Override
    public void setAdPlatformConfigs(AdPlatformConfigs configs, TaskCallback<AnyResult> callback) {
    }

    /**
     * No CreateAdUnitResult is produced, so no unit exists for later queryInfo lookups.
     */
    @InvalidMethod
    @Override
    public void createAdUnit(AdCreateInfo info, TaskCallback<CreateAdUnitResult> callback) {
    }

    @InvalidMethod
    @Override
    public void loadAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callback) {
    }

    @InvalidMethod
    @Override
    public void showAdUnit(AdUnitOpInfo info, TaskCallback<ShowAdUnityResult> callback) {
    }

    @InvalidMethod
    @Override
    public void hideAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callback) {
    }

    @InvalidMethod
    @Override
    public void destroyAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callback) {
    }

    @InvalidMethod
    @Override
    public void setAdUnitStyle(SetAdUnitStyleInfo info, TaskCallback<AdUnitStyle> callback) {
    }

    /**
     * Through AdvertWrapper this null reaches the script as "null".
     */
    @InvalidMethod
    @Override
    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo info) {
        return null;
    }

    @InvalidMethod
    @Override
    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo info) {
        return null;
    }

    /**
     * No event is ever delivered, so the listener stays silent rather than failing.
     */
    @InvalidMethod
    @Override
    public void setAdUnitEventListener(AdUnitOpInfo info, TaskCallback<AdvertEvent> callback) {
    }

    @InvalidMethod
    @Override
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo info, TaskCallback<AdUnitStyle> callback) {
    }

    /**
     * false covers both a unit that is not loaded and one that was never created.
     */
    @InvalidMethod
    @Override
    public boolean isAdUnitReady(AdUnitOpInfo info) {
        return false;
    }

    /**
     * Without an override, every unit reads as not alive, even right after createAdUnit.
     */
    @InvalidMethod
    @Override
    public boolean isAdUnitAlive(AdUnitOpInfo info) {
        return false;
    }
}
