/*
 * Status object that units return; it declares no fields, so it carries no data.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class AdUnitStatus {
}
