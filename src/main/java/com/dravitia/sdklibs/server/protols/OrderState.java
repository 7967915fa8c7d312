/*
 * Result state of a purchase order, with unkown, ok and fail.
 */
package com.dravitia.sdklibs.server.protols;

public enum OrderState {
    unkown,
    ok,
    fail,
}
