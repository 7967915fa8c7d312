/*
 * Groups server data, login node and visitor open id for a bind; ServedLoginInfo.from reads only
 * the login node.
 */
package com.dravitia.sdklibs.server.protols;

public class ServedBindInfo {
    public LoginServerResult.ServerData serverData;
    public String loginNode;
    public String visitorOpenId;
}
