/*
 * Payload of a successful bind, which bindingAccount passes to its callback.
 */
package com.dravitia.sdklibs.server.protols;

public class ServedBindResult {
    public String openId;
    public String nickname;
    public String avatarUrl;
}
