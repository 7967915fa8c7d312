/*
 * Locates channel plugins for a named module or module function and runs actions on them.
 * Candidates are the app's SDK configs in listed order. A config counts only if PluginManager
 * holds a plugin under its name and that plugin reports support. The "first" variants act on the
 * earliest match only, the others act on every match, and both send a failure naming the module to
 * the task callback when nothing matches.
 */
package com.dravitia.sdk.plugins.bus.common;

import android.util.Log;

import com.dravitia.androidlibs.Callback;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class BusHelper {

    /**
     * Despite the name, the action runs on at most one plugin. The task callback is called here
     * only for the no-match failure; otherwise completing it is up to the action.
     */
    public  static void foreachFirstPluginSupportTheModule(String moduleName, Callback.One<ChannelPlugin> action, FTaskCallback taskCallback)
    {

        ChannelPlugin responsePlugin = getFirstPluginSupportTheModule(moduleName);
        if(responsePlugin != null)
        {
            action.execute(responsePlugin);
        }
        else
        {
            taskCallback.onFailed(new ErrorInfo("不支持 <" + moduleName + "> 模块"));
        }
    }

    /**
     * Example: with configs [A, B] where only B supports the module, the action runs on B and its
     * result is returned. With neither supporting it, null is returned and callers must handle
     * that.
     */
    public  static Object foreachFirstPluginSupportTheModule(String moduleName, Callback.OneR<ChannelPlugin, Object> action)
    {
        ChannelPlugin responsePlugin = getFirstPluginSupportTheModule(moduleName);
        if(responsePlugin != null)
        {
            return action.execute(responsePlugin);
        }
        return null;
    }

    /**
     * Example: with configs [A, B, C] where A and C support the module, the action runs on A and
     * then on C. The failure is sent only when no config matched.
     */
    public  static void foreachPluginSupportTheModule(String moduleName, Callback.One<ChannelPlugin> action, FTaskCallback taskCallback)
    {
        boolean success = false;
        AppInfo appInfo = PluginHelper.getAppInfo();
        for(AppInfo.SDKConfig sdkConfig : appInfo.sdkConfigs)
        {
            if(isPluginSupportModule(sdkConfig.name, moduleName))
            {
                success = true;
                ChannelPlugin plugin = PluginManager.getInstance().getPlugin(sdkConfig.name);
                action.execute(plugin);
            }
        }
        if(!success)
        {
            taskCallback.onFailed(new ErrorInfo("不支持 <" + moduleName + "> 模块"));
        }
    }

    public static boolean isPluginSupportModule(String sdkName, String moduleName)
    {
        AppInfo appInfo = PluginHelper.getAppInfo();
        AppInfo.SDKConfig sdkConfig = appInfo.getSDKConfig(sdkName);
        ChannelPlugin plugin = PluginManager.getInstance().getPlugin(sdkName);
        // A config whose plugin is not registered counts as unsupported instead of raising an
        // error.
        return plugin != null && plugin.isModuleSupport(moduleName);
    }

    public static ChannelPlugin getFirstPluginSupportTheModule(String moduleName)
    {
        AppInfo appInfo = PluginHelper.getAppInfo();
        for(AppInfo.SDKConfig sdkConfig : appInfo.sdkConfigs)
        {
            if(isPluginSupportModule(sdkConfig.name, moduleName))
            {
                // Returns on the first match, so config order decides which plugin wins.
                return PluginManager.getInstance().getPlugin(sdkConfig.name);
            }
        }
        return null;
    }

    public static boolean isPluginSupportModuleFunc(String sdkName, String moduleName, String moduleFunc)
    {
        AppInfo appInfo = PluginHelper.getAppInfo();
        AppInfo.SDKConfig sdkConfig = appInfo.getSDKConfig(sdkName);
        ChannelPlugin plugin = PluginManager.getInstance().getPlugin(sdkName);
        // Same check as isPluginSupportModule, but at the level of a single module function.
        return plugin != null && plugin.isModuleFuncSupport(moduleName, moduleFunc);
    }

    public static ChannelPlugin getFirstPluginSupportTheModuleFunc(String moduleName, String moduleFunc)
    {
        AppInfo appInfo = PluginHelper.getAppInfo();
        for(AppInfo.SDKConfig sdkConfig : appInfo.sdkConfigs)
        {
            if(isPluginSupportModuleFunc(sdkConfig.name, moduleName, moduleFunc))
            {
                return PluginManager.getInstance().getPlugin(sdkConfig.name);
            }
        }
        return null;
    }

    public  static void foreachFirstPluginSupportTheModuleFunc(String moduleName, String moduleFunc, Callback.One<ChannelPlugin> action, FTaskCallback taskCallback)
    {

        ChannelPlugin responsePlugin = getFirstPluginSupportTheModuleFunc(moduleName, moduleFunc);
        if(responsePlugin != null)
        {
            action.execute(responsePlugin);
        }
        else
        {
            // The failure message names only the module, not the function that had no supporting
            // plugin.
            taskCallback.onFailed(new ErrorInfo("不支持 <" + moduleName + "> 模块"));
        }
    }

    public  static void foreachPluginSupportTheModuleFunc(String moduleName, String moduleFunc, Callback.One<ChannelPlugin> action, FTaskCallback taskCallback)
    {
        boolean success = false;
        AppInfo appInfo = PluginHelper.getAppInfo();
        for(AppInfo.SDKConfig sdkConfig : appInfo.sdkConfigs)
        {
            if(isPluginSupportModuleFunc(sdkConfig.name, moduleName, moduleFunc))
            {
                success = true;
                ChannelPlugin plugin = PluginManager.getInstance().getPlugin(sdkConfig.name);
                action.execute(plugin);
            }
        }
        if(!success)
        {
            taskCallback.onFailed(new ErrorInfo("不支持 <" + moduleName + "> 模块"));
        }
    }

    private static String getExecutingMethodName(int deep) {
        return Thread.currentThread().getStackTrace()[deep+2].getMethodName();
    }

    public static void typeLogRecrod(String head, String key, Object object)
    {
        // Writes a debug line tagged LogRecord as "[head]key:" followed by the object as JSON; for
        // example, head "pay" and key "info" give "[pay]info:{...}".
        Log.d("LogRecord", "[" + head + "]" + key + ":" + PluginHelper.toJSONString(object));
    }
}
