/*
 * String codes naming custom service outcomes; every value carries the CUSTOM_SERVICE_ prefix.
 */
package com.dravitia.sdk.isdkplugin.customservice.params;

public interface CustomServiceErrorReason {
    String INIT_SUCCEED = "CUSTOM_SERVICE_INIT_SUCCEED";
    String INIT_FAILED = "CUSTOM_SERVICE_INIT_FAILED";
    String INVALID_PARAMS = "CUSTOM_SERVICE_INVALID_PARAMS";

}
