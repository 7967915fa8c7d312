/*
 * Numeric ids for the login types, 1 to 7; fields of an interface are implicitly public, static
 * and final.
 */
package com.dravitia.sdklibs.server.protols;

public interface LoginTypeIdEnum {
    public int facebook  = 1;
    public int google = 2;
    public int gamecenter = 3;
    public int wxapp_ios = 4;
    public int wxapp_android = 5;

    public int phone = 6;
    public int account = 7;
}
