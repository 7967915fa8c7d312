/*
 * Holds an app id and one default placement id per advert type, read from plugin string parameters
 * under a shared prefix. The field names follow default<AdvertType>PlacementId because
 * fixAdCreateInfo finds them by reflection, so renaming a field breaks its lookup.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

import com.dravitia.sdklibs.utils.PluginHelper;

public class AdPlatformConfigs {
    public String appId;

    public String defaultRewardedVideoAdvertPlacementId;
    public String defaultFullscreenVideoAdvertPlacementId;

    public String defaultBannerAdvertPlacementId;
    public String defaultFeedAdvertPlacementId;

    public String defaultSplashAdvertPlacementId;

    public String defaultInterstitialAdvertPlacementId;

    public String defaultFloatIconAdvertPlacementId;

    public void loadDefaultAdvertConfigs(String idPrefix) {
        // Each key is the prefix plus a suffix, e.g. prefix "ads" gives "ads.appid"; appId uses
        // the overload with no fallback argument.
        this.appId = PluginHelper.getStringParameter(idPrefix + ".appid");

        // The fallback is the four-letter string "null", not a null reference.
        defaultRewardedVideoAdvertPlacementId = PluginHelper.getStringParameter(idPrefix + ".rewarded_video_advert_placement_id", "null");
        defaultFullscreenVideoAdvertPlacementId = PluginHelper.getStringParameter(idPrefix + ".fullscreen_video_advert_placement_id", "null");

        defaultBannerAdvertPlacementId = PluginHelper.getStringParameter(idPrefix + ".banner_advert_placement_id", "null");
        defaultFeedAdvertPlacementId = PluginHelper.getStringParameter(idPrefix + ".feed_advert_placement_id", "null");

        defaultSplashAdvertPlacementId = PluginHelper.getStringParameter(idPrefix + ".splash_advert_placement_id", "null");

        defaultInterstitialAdvertPlacementId = PluginHelper.getStringParameter(idPrefix + ".interstitial_advert_placement_id", "null");

        // This key spells floatIcon in camel case, unlike the snake-case keys above.
        defaultFloatIconAdvertPlacementId = PluginHelper.getStringParameter(idPrefix + ".floatIcon_advert_placement_id", "null");
    }
}
