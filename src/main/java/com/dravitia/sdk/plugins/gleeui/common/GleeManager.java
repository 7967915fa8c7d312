/*
 * Holds a lazily created singleton and a static test of whether a named plugin supports a named
 * module.
 */
package com.dravitia.sdk.plugins.gleeui.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.utils.Addons;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class GleeManager {
    public static GleeManager _instance;

    public static GleeManager getInstance() {
        if (_instance == null) {
            _instance = new GleeManager();
        }
        return _instance;
    }

    /**
     * The module name selects a public boolean field of Addons, read by reflection from the plugin
     * config's supports object; a missing or inaccessible field leaves false. The result is true
     * only when that flag is set, the plugin is registered, and the plugin itself reports support.
     */
    public static boolean isPluginSupportModule(String pluginName, final String moduleName) {
        AppInfo.SDKConfig config = PluginHelper.getAppInfo().getSDKConfig(pluginName);
        boolean isEnabled = false;
        try {
            isEnabled = Addons.class.getField(moduleName).getBoolean(config.getSupports());
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        ChannelPlugin plugin = PluginManager.getInstance().getPlugin(pluginName);

        return isEnabled && plugin != null && plugin.isModuleSupport(moduleName);
    }

    public static void getLoginIconList() {

    }
}
