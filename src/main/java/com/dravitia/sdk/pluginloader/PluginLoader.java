/*
 * Loads channel plugins by name through reflection, keeps them in PluginManager and forwards the
 * host app's activity events to every loaded plugin. registerLifecycleCallbacks hooks both the
 * Application's activity callbacks and an ActivityLifeManager event handler; each hook passes on
 * only the main activity's events, and foreachPlugins walks PluginManager's wrappers to deliver
 * them. loadPluginWrapper instantiates a package's MyChannelPlugin, creates and initialises its
 * addons, pairs it with a custom or default wrapper and registers it. A plugin loaded after an
 * event has fired does not receive that event.
 */
package com.dravitia.sdk.pluginloader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.dravitia.androidlibs.life.ActivityLifeManager;
import com.dravitia.androidlibs.life.IActivityEventHandler;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.MyLog;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.linsh.utilseverywhere.interfaces.Consumer;

public class PluginLoader {

    /**
     * Created eagerly when the class loads and handed out by getInstance; the field is not final,
     * so code in this package or a subclass could replace it.
     */
    protected static PluginLoader _instance = new PluginLoader();
    protected MyLog myLog = new MyLog("MyLog");

    public static PluginLoader getInstance() {
        return _instance;
    }

    /**
     * Call this once per process: each call adds another set of Application callbacks, and every
     * plugin would then receive each activity event once per call. Events reach plugins only for
     * the activity PluginHelper reports as the main one.
     */
    public void registerLifecycleCallbacks(Application application) {

        // Captured so the anonymous callbacks and the delayed Runnable below can reach this
        // loader; inside them, this would refer to the anonymous object.
        PluginLoader self = this;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // This log line is written for every created activity; everything after it runs
                // only for the main activity.
                myLog.info(activity.getLocalClassName() + "::onActivityCreated");
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onActivityCreated");

                    // Runs synchronously, so initWithMainActivity has always finished before any
                    // plugin's onActivityCreated is called from the delayed task.
                    PluginHelper.initWithMainActivity(activity);

                    // new Handler() binds to the calling thread's Looper, here the thread
                    // dispatching lifecycle callbacks, so the 1 ms post moves the plugin fan-out
                    // to a later message instead of running it inside the current creation
                    // callback.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The main-activity test is repeated when the task runs, so the
                            // fan-out is skipped if PluginHelper no longer reports this activity
                            // as main by then.
                            if (PluginHelper.isMainActivity(activity)) {

                                self.foreachPlugins((plugin) -> {
                                    plugin.onActivityCreated(activity, savedInstanceState);
                                });
                            }
                        }
                    }, 1);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The remaining callbacks share one shape: filter to the main activity, log the
                // event name, then hand the same arguments to every loaded plugin synchronously,
                // in PluginManager's iteration order.
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onActivityStarted");

                    self.foreachPlugins((plugin) -> {
                        plugin.onActivityStarted(activity);
                    });
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Runs for every resumed activity, not only the main one, and calls the activity's
                // own onWindowFocusChanged(true) directly, so any override there sees a focus gain
                // on each resume whatever the real window focus is.
                activity.onWindowFocusChanged(true);
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onActivityResumed");

                    self.foreachPlugins((plugin) -> {
                        plugin.onActivityResumed(activity);
                    });
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onActivityPaused");

                    self.foreachPlugins((plugin) -> {
                        plugin.onActivityPaused(activity);
                    });
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onActivityStopped");

                    self.foreachPlugins((plugin) -> {
                        plugin.onActivityStopped(activity);
                    });
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onActivitySaveInstanceState");

                    // Plugins receive the same outState Bundle the framework saves, so keys they
                    // add are kept with the activity's own state.
                    self.foreachPlugins((plugin) -> {
                        plugin.onActivitySaveInstanceState(activity, outState);
                    });
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onActivityDestroyed");

                    self.foreachPlugins((plugin) -> {
                        plugin.onActivityDestroyed(activity);
                    });
                }
            }
        });

        // Covers events the Application callbacks do not deliver, such as Unity player unload and
        // quit, new intents, memory pressure, configuration and focus changes, permission and
        // activity results; each uses the same main-activity filter and fan-out.
        IActivityEventHandler activityEventHandler = new IActivityEventHandler() {
            @Override
            public void onUnityPlayerUnloaded(Activity activity) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onUnityPlayerUnloaded");

                    self.foreachPlugins((plugin) -> {
                        plugin.onUnityPlayerUnloaded(activity);
                    });
                }
            }

            @Override
            public void onUnityPlayerQuitted(Activity activity) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onUnityPlayerQuitted");

                    self.foreachPlugins((plugin) -> {
                        plugin.onUnityPlayerQuitted(activity);
                    });
                }
            }

            @Override
            public void onNewIntent(Activity activity, Intent intent) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onNewIntent");

                    self.foreachPlugins((plugin) -> {
                        plugin.onNewIntent(activity, intent);
                    });
                }
            }

            @Override
            public void onLowMemory(Activity activity) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onLowMemory");

                    self.foreachPlugins((plugin) -> {
                        plugin.onLowMemory(activity);
                    });
                }
            }

            @Override
            public void onTrimMemory(Activity activity, int level) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onTrimMemory");

                    self.foreachPlugins((plugin) -> {
                        // level is passed to each plugin unchanged.
                        plugin.onTrimMemory(activity, level);
                    });
                }
            }

            @Override
            public void onConfigurationChanged(Activity activity, Configuration newConfiguration) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onConfigurationChanged");

                    self.foreachPlugins((plugin) -> {
                        plugin.onConfigurationChanged(activity, newConfiguration);
                    });
                }
            }

            @Override
            public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onWindowFocusChanged");

                    self.foreachPlugins((plugin) -> {
                        plugin.onWindowFocusChanged(activity, hasFocus);
                    });
                }
            }

            @Override
            public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onRequestPermissionsResult");

                    self.foreachPlugins((plugin) -> {
                        // Every plugin receives every permission result, so each one must check
                        // requestCode itself to pick out its own requests.
                        plugin.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
                    });
                }
            }

            @Override
            public void onMainActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onMainActivityCreated");

                    self.foreachPlugins((plugin) -> {
                        plugin.onMainActivityCreated(activity, savedInstanceState);
                    });
                }
            }

            @Override
            public void onPermissionsRequestComplete(Activity activity) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onPermissionsRequestComplete");

                    self.foreachPlugins((plugin) -> {
                        plugin.onPermissionsRequestComplete(activity);
                    });
                }
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                if (PluginHelper.isMainActivity(activity)) {
                    myLog.info("onActivityResult");

                    self.foreachPlugins((plugin) -> {
                        // As with permission results, every plugin gets every activity result,
                        // whichever plugin started the request.
                        plugin.onActivityResult(activity, requestCode, resultCode, data);
                    });
                }
            }
        };

        // The handler is stored under the key "PluginManager"; none of the events above are
        // forwarded before this line has run.
        ActivityLifeManager.getInstance().putActivityEventHandler("PluginManager", activityEventHandler);
    }

    /**
     * Passes the plugin of each wrapper PluginManager currently holds to consumer, on the caller's
     * thread and in the collection's order. Nothing catches exceptions, so one plugin throwing
     * stops delivery to the plugins after it and propagates to whoever raised the event. With no
     * plugins loaded it does nothing.
     */
    public void foreachPlugins(Consumer<ChannelPlugin> consumer) {
        PluginManager pluginManager = PluginManager.getInstance();

        for (ChannelPluginWrapper wrapper : pluginManager.getPluginWrapperCollection()) {
            consumer.accept(wrapper.getPlugin());
        }
    }

    /**
     * Expects a class named MyChannelPlugin in com.dravitia.sdk.plugins.<name>, for example "bus"
     * gives com.dravitia.sdk.plugins.bus.MyChannelPlugin. Returns null when it is absent; construction
     * failures are thrown.
     */
    protected ChannelPlugin dynamicLoadPluginByName(String name) throws InstantiationException, IllegalAccessException {
        Class<?> aClass;

        try {
            // The class name is built from name with no checking; a name that does not form a
            // valid class name simply ends in the ClassNotFoundException branch.
            aClass = Class.forName("com.dravitia.sdk.plugins."+name+".MyChannelPlugin");
        } catch (ClassNotFoundException e) {
            myLog.warn("plugin not found: <"+name+">");
            return null;
        }

        // Class.newInstance needs an accessible no-argument constructor and rethrows whatever that
        // constructor throws unwrapped; a class that is not a ChannelPlugin fails the cast with
        // ClassCastException. loadPluginWrapper turns any Exception from here into a null result.
        return (ChannelPlugin) aClass.newInstance();
    }

    /**
     * Never returns null: when MyChannelPluginWrapper is missing from the plugin's package or
     * cannot be instantiated, a plain ChannelPluginWrapper is used. For name "demo" with no such
     * class, the warning names com.dravitia.sdk.plugins.demo.MyChannelPluginWrapper, reason
     * becomes "ClassNotFoundException", and the info log reports that reason before the default
     * wrapper is created.
     */
    protected ChannelPluginWrapper dynamicLoadPluginWrapperByName(String name) {
        String className = "com.dravitia.sdk.plugins."+name+".MyChannelPluginWrapper";
        Class<?> aClass = null;

        // Records the cause of the most recent failure for the fallback log line.
        String reason = "Unknown";

        try {
            aClass = Class.forName(className);
        } catch (ClassNotFoundException e) {

            myLog.warn("custom plugin wrapper not found: <"+className+">");

            reason = "ClassNotFoundException";
        }

        ChannelPluginWrapper wrapper = null;

        if (aClass != null) {
            try {
                // A class that is not a ChannelPluginWrapper is not caught here: its
                // ClassCastException leaves this method and ends the load in loadPluginWrapper's
                // catch.
                wrapper = (ChannelPluginWrapper) aClass.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                reason = "IllegalAccessException";

            } catch (InstantiationException e) {
                e.printStackTrace();
                reason = "InstantiationException";
            }
        }

        if (wrapper == null ) {
            myLog.info("loadPlugin <"+name+"> with default wrapper failed for the Reason: <"+ reason+"> of <"+className+
                    ">");
            wrapper = new ChannelPluginWrapper();
        }

        return wrapper;
    }

    /**
     * Returns the plugin itself, or null when loading failed; a name that is already registered
     * gives its existing plugin without reloading.
     */
    public ChannelPlugin loadPlugin(String name) {
        ChannelPluginWrapper wrapper = loadPluginWrapper(name);
        return wrapper != null ? wrapper.getPlugin() : null;
    }

    public ChannelPluginWrapper loadPluginWrapper(String name) {
        // A repeat call for a registered name returns the stored wrapper and does not reload; for
        // example, SDKInit loads "bus" after the configured list, and if the list also named
        // "bus", that second call just returns the cached wrapper.
        if (PluginManager.getInstance().exist(name)) {
            return PluginManager.getInstance().getPluginWrapper(name);
        }

        myLog.info("loadPlugin: " + name);

        try {
            ChannelPlugin sdk = dynamicLoadPluginByName(name);
            if (sdk != null) {
                //初始化插件
                sdk.createAddons();

                // Addons are created and then initialised before a wrapper exists or anything is
                // registered. If a later step throws, the plugin stays initialised but
                // unregistered and the method returns null.
                sdk.initAddons();

                ChannelPluginWrapper wrapper = dynamicLoadPluginWrapperByName(name);

                if (wrapper != null) {
                    wrapper.setPlugin(sdk);

                    // Registration is the last step, reached only after the plugin's addons are
                    // set up and its wrapper holds it.
                    PluginManager.getInstance().registerPluginWrapper(name, wrapper);

                    myLog.info("loadPlugin done: " + name);

                    return wrapper;
                }

            }
        } catch (Exception e) {
            // Any Exception from instantiation, addon setup or wrapper creation is printed and
            // becomes the null result below; Errors are not caught.
            e.printStackTrace();
        }

        myLog.info("loadPlugin failed: " + name);

        return null;
    }

    /**
     * A plain lookup that never triggers a load; loadPluginWrapper is the call that loads on
     * demand.
     */
    public ChannelPluginWrapper getPluginWrapper(String channelName) {
        return PluginManager.getInstance().getPluginWrapper(channelName);
    }

    /**
     * Unlike loadPlugin this never loads anything; a channel with no registered wrapper logs an
     * error and yields null.
     */
    public ChannelPlugin getPlugin(String channelName) {
        ChannelPluginWrapper loadedPlugin = getPluginWrapper(channelName);
        if (loadedPlugin == null) {
            myLog.error("error:invalid sdk to load <" + channelName + ">");
            return null;
        }
        return loadedPlugin.getPlugin();
    }
}
