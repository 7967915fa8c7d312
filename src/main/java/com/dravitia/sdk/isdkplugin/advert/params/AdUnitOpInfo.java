/*
 * Pairs a query that selects a unit with the options passed to that unit's operation.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class AdUnitOpInfo {
    public AdUnitQueryInfo queryInfo = new AdUnitQueryInfo();
    public ShowAdUnitOpInfo opInfo = new ShowAdUnitOpInfo();
}
