/*
 * Empty params type passed when removing every local push.
 */
package com.dravitia.sdk.isdkplugin.localpush.params;

public class RemoveAllLocalNotifiesParams {
}
