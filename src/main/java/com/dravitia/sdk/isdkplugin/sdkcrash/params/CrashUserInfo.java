/*
 * Plain data holder pairing a numeric user id with a name.
 */
package com.dravitia.sdk.isdkplugin.sdkcrash.params;

public class CrashUserInfo {
    public long userId;
    public String name;
}
