/*
 * Login outcome for login and bind callbacks; openId starts empty, other fields null.
 */
package com.dravitia.sdk.isdkplugin.user.params;

public class LoginResult {
    public String type;
    public String platform;
    public String openId = "";
    public String token;
    public String nickName;
    public String head;
    public String email;
}
