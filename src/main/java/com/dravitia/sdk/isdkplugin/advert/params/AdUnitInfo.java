/*
 * Identity of an advert unit, as returned by AdvertUnitsManager.getAdUnitInfo.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class AdUnitInfo {
    public String appId;
    public String placementId;
    public String advertType;
    public String sdkName;
}
