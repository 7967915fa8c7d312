/*
 * Boots the SDK from the Application: PluginHelper receives the application, PluginLoader and
 * ActivityLifeManager register their lifecycle callbacks, every plugin named in the app's SDK
 * config is loaded followed by "bus", a listener is installed to hack the main activity once it is
 * created, and each loaded plugin then gets onApplicationCreated.
 */
package com.dravitia.sdk.pluginloader;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.dravitia.androidlibs.activity.DynamicActivityHacker;
import com.dravitia.androidlibs.life.ActivityLifeListener;
import com.dravitia.androidlibs.life.ActivityLifeManager;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class SDKInit {
    /**
     * Writes to standard output with the [SDKV2.0] prefix rather than through MyLog.
     */
    private static void println(String string) {
        System.out.println("[SDKV2.0] " + string);
    }

    /**
     * 初始化 sdk
     * @param application application 对象
     * @throws Exception
     */
    public static void init(Application application) throws Exception {
        println("start init SDK");

        PluginHelper.initWithApplication(application);
        initSdkLifeCycle(application);
    }

    public static void initSdkLifeCycle(final Application application) throws Exception {

        println("start register life cycle");

        PluginLoader.getInstance().registerLifecycleCallbacks(application);

        ActivityLifeManager.getInstance().registerLifecycleCallbacks(application);

        //安装配置中的插件
        println("start load plugins");

        {
            AppInfo appInfo = PluginHelper.getAppInfo(application);

            for (AppInfo.SDKConfig sdkConfig : appInfo.sdkConfigs) {
                // loadPlugin's result is ignored: a configured name that fails to load is only
                // logged, and the loop continues with the next name.
                PluginLoader.getInstance().loadPlugin(sdkConfig.name);
            }

            //加载事件订阅插件 bus
            PluginLoader.getInstance().loadPlugin("bus");
        }

        // 主 activity 创建后对其进行 hack
        ActivityLifeManager.getInstance().putActivityLifeListener("PluginsStaticLoader", new ActivityLifeListener() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                Handler handler = new Handler();

                // The zero-delay post still defers the hack to a later message on this thread's
                // looper, after the current creation callback has returned.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        println("dynamic register activitys");
                        if (PluginHelper.isMainActivity(activity)) {
                            DynamicActivityHacker.getInstance().hackTheDefault();
                            DynamicActivityHacker.getInstance().hackActivity(activity);
                        }
                    }
                }, 0);
            }
        });

        // Only plugins loaded above receive onApplicationCreated, and they get null as its second
        // argument.
        PluginLoader.getInstance().foreachPlugins(plugin -> plugin.onApplicationCreated(application, null));

    }

}
