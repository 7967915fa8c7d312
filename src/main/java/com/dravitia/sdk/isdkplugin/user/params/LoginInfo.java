/*
 * Empty parameter type that login, bind and accountSwitch input is parsed into.
 */
package com.dravitia.sdk.isdkplugin.user.params;

public class LoginInfo {
}
