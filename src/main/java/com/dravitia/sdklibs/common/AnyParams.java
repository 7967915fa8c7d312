/*
 * Holds a shared default instance of an otherwise empty parameter type.
 */
package com.dravitia.sdklibs.common;

public class AnyParams {
    public static AnyParams defaultValue = new AnyParams();
}
