package com.dravitia.sdk.plugins.bus;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

/**
 * 本插件为全模块转发器
 */
public class MyChannelPlugin extends ChannelPlugin {
}
