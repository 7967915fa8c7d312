/*
 * String codes for advert show outcomes, including success. INVALID_ADVERT_TYPE has the same text
 * as the load code, so the two cannot be told apart as strings.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public interface AdvertShowErrorReason {
    String SUCCESS = "ADVERT_SHOW_ERROR_SUCCESS";
    String FAILED = "ADVERT_SHOW_ERROR_FAILED";
    String TIMEOUT = "ADVERT_SHOW_ERROR_TIMEOUT";
    String UNKNOWN = "ADVERT_SHOW_ERROR_UNKNOWN";
    String DUPLICATE_SHOWING = "ADVERT_SHOW_ERROR_DUPLICATE_SHOWING";

    String INVALID_ADVERT_TYPE = "INVALID_ADVERT_TYPE";

    String NOT_LOADED_YET = "NOT_LOADED_YET";
}
