/*
 * Selects advert units; in queryOneUnit each null field matches any unit.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class AdUnitQueryInfo {
    public String unitId;
    public String placementId;
    public String advertType;
    public String sdkName;
}
