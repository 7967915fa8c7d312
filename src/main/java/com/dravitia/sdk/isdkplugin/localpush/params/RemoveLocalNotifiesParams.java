/*
 * Identifiers of pushes to remove; defaults to one ID, "0", matching NotifyTemplate's default.
 */
package com.dravitia.sdk.isdkplugin.localpush.params;

public class RemoveLocalNotifiesParams {
    /**
     * 要删除的通知的ID列表
     */
    public String[] identifiers = new String[]{"0"};
}
