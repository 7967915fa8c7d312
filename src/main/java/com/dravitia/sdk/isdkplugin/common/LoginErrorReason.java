/*
 * String constants for login outcomes, including success; each value is its name prefixed with
 * LOGIN_ERROR_.
 */
package com.dravitia.sdk.isdkplugin.common;

public interface LoginErrorReason {
    String SUCCESS = "LOGIN_ERROR_SUCCESS";
    String CANCELLED = "LOGIN_ERROR_CANCELLED";
    String FAILED = "LOGIN_ERROR_FAILED";
    String NOENV = "LOGIN_ERROR_NOENV";
    String UNKNOWN = "LOGIN_ERROR_UNKNOWN";
}
