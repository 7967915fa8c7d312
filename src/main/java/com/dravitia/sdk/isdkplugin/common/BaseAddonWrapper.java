/*
 * Base for addon wrappers: initMore stores the given wrapper and its plugin for subclasses such as
 * CustomServiceWrapper, and ignores the string argument.
 */
package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;

public class BaseAddonWrapper implements IBaseAddonWrapper {
   protected ChannelPluginWrapper _api;
   protected ChannelPlugin _plugin;

   @Override
   public void initMore(ChannelPluginWrapper wrapper, String extra) {
      this._api = wrapper;
      this._plugin = wrapper.getPlugin();
   }
}
