/*
 * User record; openId and token start empty rather than null, createTime may be null.
 */
package com.dravitia.sdk.isdkplugin.user.params;

public class UserInfo {
    public String name;
    public String loginType;
    public String openId = "";
    public String token = "";
    public long userId;
    public Long createTime;
}
