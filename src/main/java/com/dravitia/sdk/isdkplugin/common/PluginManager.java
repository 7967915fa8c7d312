/*
 * Keeps one shared registry, created on the first getInstance call, that maps names to channel
 * plugin wrappers. Lookups return null for unknown names, and getSDKVersionList reads each
 * registered plugin's SDK system for its name and version.
 */
package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PluginManager {
  protected static PluginManager _instance;
  protected HashMap<String, ChannelPluginWrapper> pluginMap = new HashMap();

  public static PluginManager getInstance() {
    if (_instance == null) _instance = new PluginManager();

    return _instance;
  }

  /**
   * A second registration under the same name replaces the first.
   */
  public void registerPluginWrapper(String name, ChannelPluginWrapper plugin) {
    pluginMap.put(name, plugin);
  }

  /**
   * Returns the map's values view, so later registrations show up in it.
   */
  public Collection<ChannelPluginWrapper> getPluginWrapperCollection() {
    return pluginMap.values();
  }

  public ChannelPluginWrapper getPluginWrapper(String name) {
    if (!pluginMap.containsKey(name)) return null;
    return pluginMap.get(name);
  }

  public ChannelPlugin getPlugin(String name) {
    if (!pluginMap.containsKey(name)) return null;
    return pluginMap.get(name).getPlugin();
  }

  public boolean exist(String name) {
    return pluginMap.containsKey(name);
  }

  /**
   * Builds one map per plugin with keys name and version; list order follows HashMap iteration,
   * not registration order.
   */
  public ArrayList<HashMap> getSDKVersionList() {
    ArrayList<HashMap> list = new ArrayList<HashMap>();
    for (Map.Entry<String, ChannelPluginWrapper> entry : pluginMap.entrySet()) {
      ChannelPlugin plugin = entry.getValue().getPlugin();
      HashMap item = new HashMap();
      item.put("name", plugin.getSDKSystem().getSDKName());
      item.put("version", plugin.getSDKSystem().getSDKVersion());
      list.add(item);
    }
    return list;
  }
}
