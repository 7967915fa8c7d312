package com.dravitia.sdk.plugins.gleeui;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

/**
 * Uses the ChannelPlugin behaviour unchanged.
 */
public class MyChannelPlugin extends ChannelPlugin {
}
