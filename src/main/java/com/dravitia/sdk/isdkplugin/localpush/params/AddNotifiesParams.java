/*
 * Request body for adding local pushes; notices defaults to an empty array.
 */
package com.dravitia.sdk.isdkplugin.localpush.params;

public class AddNotifiesParams {
    /**
     * 通知列表
     */
    public NotifyTemplate[] notices = new NotifyTemplate[0];
}
