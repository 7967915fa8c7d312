/*
 * Carries the login node that loginByOpenId sends as the request's node.
 */
package com.dravitia.sdklibs.server.protols;

public class ServedLoginInfo {
    public String loginNode;

    /**
     * Copies only loginNode; the bind info's server data and visitor open id are dropped.
     */
    public static ServedLoginInfo from(ServedBindInfo bindInfo) {
        ServedLoginInfo result = new ServedLoginInfo();
        result.loginNode = bindInfo.loginNode;
        return result;
    }
}
