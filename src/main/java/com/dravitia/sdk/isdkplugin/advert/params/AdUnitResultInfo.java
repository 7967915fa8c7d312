/*
 * Result that carries a placement id and a platform name, both empty by default.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

import com.dravitia.sdklibs.common.AnyResult;

public class AdUnitResultInfo extends AnyResult {
    public String adPlacementId = "";
    public String adPlatform = "";
}
