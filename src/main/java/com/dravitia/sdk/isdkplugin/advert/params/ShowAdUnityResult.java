/*
 * Outcome of a show: an ended flag and a reward flag, plus placement, platform and eCPM strings.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class ShowAdUnityResult {
    public boolean isEnded = false;
    public boolean couldReward = false;
    public String adPlacementId = "";
    public String adPlatform = "";
    public String adPreEcpm = "";
}
