/*
 * Empty result type that enterPlatform callbacks are typed with.
 */
package com.dravitia.sdk.isdkplugin.user.params;

public class EnterPlatformResult {
}
