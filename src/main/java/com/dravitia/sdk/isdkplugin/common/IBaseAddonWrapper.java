/*
 * Contract for wrappers initialized with a channel plugin wrapper and key.
 */
package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;

public interface IBaseAddonWrapper {
    void initMore(ChannelPluginWrapper sdk, String scriptReqHandlerKey);
}
