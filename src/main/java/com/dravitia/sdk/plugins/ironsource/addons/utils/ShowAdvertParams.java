/*
 * Show options plus the placement handed to IronSource.showRewardedVideo.
 */
package com.dravitia.sdk.plugins.ironsource.addons.utils;

import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnitOpInfo;

public class ShowAdvertParams extends ShowAdUnitOpInfo {
    public String placementId;
}
