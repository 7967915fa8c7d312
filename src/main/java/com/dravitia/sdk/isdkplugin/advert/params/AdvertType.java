/*
 * Advert type names. Each one is spliced into the reflective lookup default<type>PlacementId, so
 * it must match an AdPlatformConfigs field.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public interface AdvertType {
    String RewardedVideoAdvert = "RewardedVideoAdvert";
    String FullscreenVideoAdvert = "FullscreenVideoAdvert";
    String BannerAdvert = "BannerAdvert";
    String FeedAdvert = "FeedAdvert";
    String SplashAdvert = "SplashAdvert";
    String InterstitialAdvert = "InterstitialAdvert";
    String FloatIconAdvert = "FloatIconAdvert";
}
