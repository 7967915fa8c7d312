/*
 * Pairs a unit query with the style to apply to the unit it matches.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class SetAdUnitStyleInfo {
    public AdUnitQueryInfo queryInfo = new AdUnitQueryInfo();
    public AdUnitStyle styleInfo = new AdUnitStyle();
}
