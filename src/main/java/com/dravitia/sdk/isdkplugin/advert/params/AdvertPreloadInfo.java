/*
 * Request naming one advert type, as a plain string, to preload.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class AdvertPreloadInfo {
    public String advertType;
}
