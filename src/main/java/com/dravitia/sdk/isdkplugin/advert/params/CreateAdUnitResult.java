/*
 * Reports a created unit as a query that can find it again later.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class CreateAdUnitResult {
    public AdUnitQueryInfo info = new AdUnitQueryInfo();
}
