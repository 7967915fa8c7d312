/*
 * Addon contract: initialized with its ChannelPlugin, and reports a name.
 */
package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

public interface ISDKAddon {
   void init(ChannelPlugin plugin);
   String getName();
}
