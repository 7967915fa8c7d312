/*
 * A channel plugin that adds nothing of its own to ChannelPlugin.
 */
package com.dravitia.sdk.plugins.gleevisitor;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

public class MyChannelPlugin extends ChannelPlugin {
}
