/*
 * Holds a shared default instance of an otherwise empty result type.
 */
package com.dravitia.sdklibs.common;

public class AnyResult {
    public static AnyResult defaultValue = new AnyResult();
}
