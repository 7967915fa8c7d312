/*
 * String codes for advert load outcomes, including success. The two invalid-type codes lack the
 * prefix the others share, so matching on that prefix misses them.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public interface AdvertLoadErrorReason {
    String SUCCESS = "ADVERT_LOAD_ERROR_SUCCESS";
    String FAILED = "ADVERT_LOAD_ERROR_FAILED";
    String TIMEOUT = "ADVERT_LOAD_ERROR_TIMEOUT";
    String UNKNOWN = "ADVERT_LOAD_ERROR_UNKNOWN";
    String DUPLICATE_LOADING = "ADVERT_LOAD_ERROR_DUPLICATE_LOADING";

    String INVALID_ADVERT_TYPE = "INVALID_ADVERT_TYPE";

    String INVALID_ADVERT_TYPE_TO_CREATE = "INVALID_ADVERT_TYPE_TO_CREATE";
}
