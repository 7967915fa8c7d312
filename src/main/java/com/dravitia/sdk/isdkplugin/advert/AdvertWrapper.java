package com.dravitia.sdk.isdkplugin.advert;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertPreloadInfo;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Bridge from script calls: async methods parse json into their params type and reply through the
 * callback keyed by callbackId; sync methods return their answer as JSON text.
 */
public class AdvertWrapper extends BaseAddonWrapper {

    /**
     * json is a JSON string value such as "\"BannerAdvert\""; returns "true" or "false".
     */
    public String isAdvertTypeSupported(String json) {
        String advertType = PluginHelper.toJavaObject(json, String.class);
        // fastjson writes the boolean as the bare text true or false, which the script parses as
        // JSON.
        return JSON.toJSONString(_plugin.getAdvert().isAdvertTypeSupported(advertType));
    }

    /**
     * json names the advert type to preload, one of AdvertType's values.
     */
    public void preloadAdvert(String callbackId, String json) {
        AdvertPreloadInfo params = PluginHelper.toJavaObject(json, AdvertPreloadInfo.class);
        // A fresh callback set is built from callbackId on each call, and the script matches the
        // reply by that id.
        _plugin.getAdvert().preloadAdvert(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void setAdPlatformConfigs(String callbackId, String json) {
        AdPlatformConfigs params = PluginHelper.toJavaObject(json, AdPlatformConfigs.class);
        // With AdvertBase's default this never replies, so the script's callback stays pending.
        _plugin.getAdvert().setAdPlatformConfigs(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void createAdUnit(String callbackId, String json) {
        AdCreateInfo params = PluginHelper.toJavaObject(json, AdCreateInfo.class);
        // The new unit's identity comes back in CreateAdUnitResult; later calls find the unit
        // through queryInfo.
        _plugin.getAdvert().createAdUnit(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void loadAdUnit(String callbackId, String json) {
        AdUnitOpInfo params = PluginHelper.toJavaObject(json, AdUnitOpInfo.class);
        _plugin.getAdvert().loadAdUnit(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    /**
     * Only the final result reaches the script; intermediate onEvent calls are not forwarded.
     */
    public void showAdUnit(String callbackId, String json) {
        AdUnitOpInfo params = PluginHelper.toJavaObject(json, AdUnitOpInfo.class);
        _plugin.getAdvert().showAdUnit(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void hideAdUnit(String callbackId, String json) {
        AdUnitOpInfo params = PluginHelper.toJavaObject(json, AdUnitOpInfo.class);
        _plugin.getAdvert().hideAdUnit(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void destroyAdUnit(String callbackId, String json) {
        AdUnitOpInfo params = PluginHelper.toJavaObject(json, AdUnitOpInfo.class);
        _plugin.getAdvert().destroyAdUnit(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void setAdUnitStyle(String callbackId, String json) {
        SetAdUnitStyleInfo params = PluginHelper.toJavaObject(json, SetAdUnitStyleInfo.class);
        // The reply is the AdUnitStyle in effect after the change, not the request echoed back.
        _plugin.getAdvert().setAdUnitStyle(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    /**
     * Returns "null" when no unit matches.
     */
    public String getAdUnitStatus(String json) {
        AdUnitOpInfo params = PluginHelper.toJavaObject(json, AdUnitOpInfo.class);
        // A status object is serialised field by field; a null status gives "null".
        return JSON.toJSONString(_plugin.getAdvert().getAdUnitStatus(params));
    }

    /**
     * Returns "null" when no unit matches.
     */
    public String getAdUnitInfo(String json) {
        AdUnitOpInfo params = PluginHelper.toJavaObject(json, AdUnitOpInfo.class);
        return JSON.toJSONString(_plugin.getAdvert().getAdUnitInfo(params));
    }

    /**
     * The callback stays live: each unit event arrives as another onSuccess on the same
     * callbackId, so the script must not drop the callback after the first call.
     */
    public void setAdUnitEventListener(String callbackId, String json) {
        AdUnitOpInfo params = PluginHelper.toJavaObject(json, AdUnitOpInfo.class);
        // With AdvertBase's default no event ever arrives, so the callback is never called.
        _plugin.getAdvert().setAdUnitEventListener(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void setAdUnitClickZoneStyle(String callbackId, String json) {
        SetAdUnitStyleInfo params = PluginHelper.toJavaObject(json, SetAdUnitStyleInfo.class);
        // Parses the same SetAdUnitStyleInfo type as setAdUnitStyle; only the target area differs.
        _plugin.getAdvert().setAdUnitClickZoneStyle(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    /**
     * Returns "true" or "false".
     */
    public String isAdUnitReady(String json) {
        AdUnitOpInfo params = PluginHelper.toJavaObject(json, AdUnitOpInfo.class);
        // Sync calls run on the calling thread and return at once, unlike the callback-based
        // methods.
        return JSON.toJSONString(_plugin.getAdvert().isAdUnitReady(params));
    }

    /**
     * Returns "true" or "false".
     */
    public String isAdUnitAlive(String json) {
        AdUnitOpInfo params = PluginHelper.toJavaObject(json, AdUnitOpInfo.class);
        // A unit that was never created also reads "false".
        return JSON.toJSONString(_plugin.getAdvert().isAdUnitAlive(params));
    }
}
