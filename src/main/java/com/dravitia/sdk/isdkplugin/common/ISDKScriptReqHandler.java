/*
 * Single-method contract passing a ChannelPlugin and a string key to implementers.
 */
package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

public interface ISDKScriptReqHandler {
    void initMore(ChannelPlugin sdk, String scriptReqHandlerKey);
}
