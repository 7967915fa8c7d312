/*
 * Feature flags, one public boolean per addon; AppInfo.SDKConfig sets every public field
 * reflectively with setBoolean, so each public field added here must be a boolean.
 */
package com.dravitia.sdklibs.utils;

public class Addons {
    public boolean analytics;
    public boolean sdkPush;
    public boolean localPush;
    public boolean sdkCrash;
    public boolean adTracking;

    public boolean user;
    public boolean shop;

    public boolean advert;

    public boolean servedUser;
    public boolean servedShop;
}
