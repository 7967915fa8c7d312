/*
 * Options for showing an advert; scene stays "unknown" unless the caller sets it.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

import com.dravitia.sdklibs.common.AnyParams;

public class ShowAdUnitOpInfo extends AnyParams {
    // 在哪个场景使用广告
    public String scene = "unknown";
}
