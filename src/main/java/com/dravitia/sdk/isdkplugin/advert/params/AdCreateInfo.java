/*
 * Input for creating an advert unit; fixAdCreateInfo fills a null appId and an empty placementId
 * from the platform configs.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class AdCreateInfo {
    public String advertType;
    public String appId;
    public String placementId;
    public boolean isDebug;

    public AdCreateInfo() {

    }

    public AdCreateInfo(String advertType) {
        this.advertType = advertType;
    }
}
