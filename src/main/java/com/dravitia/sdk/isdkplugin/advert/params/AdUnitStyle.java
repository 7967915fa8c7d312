/*
 * Position and size of an advert unit; every field is boxed and starts null, so an unset value
 * differs from zero.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class AdUnitStyle {
    public Integer top = null;
    public Integer bottom = null;
    public Integer x = null;
    public Integer y = null;
    public Float width = null;
    public Float height = null;
}
