/*
 * Adds nothing to the ad-tracking pay-request parameters and reuses them under the analytics
 * package.
 */
package com.dravitia.sdk.isdkplugin.analytics.params;

public class LogRequestPayParams extends com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams {
}
