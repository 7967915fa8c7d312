package com.dravitia.sdk.plugins.gleeui.model;

/**
 * The channel of the last successful login, stored as JSON under the "-lastlogin" key so the next
 * launch logs in through the same channel.
 */
public class LastLoginRecord {
    /**
     * Name of the plugin that logged in, e.g. "gleevisitor".
     */
    public String loginType;
}
