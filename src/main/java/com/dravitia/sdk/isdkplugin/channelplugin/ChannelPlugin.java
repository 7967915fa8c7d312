/*
 * Holds one instance per standard addon, such as user, shop and analytics, and lets callers find
 * and drive each addon by name. createAddons loads every addon by reflection from a class named
 * after the plugin's own package. The SDKSystem addon is loaded first, because the config lookup
 * for the other addons needs its package name. initAddons, initMore and onActivityCreated then
 * reach the addons through the public @ExportMark getters that return an ISDKAddon. Each of them
 * calls init, initMore or initOnActivityCreated on the addons that implement the matching
 * interface. Every lifecycle callback except onActivityCreated is empty.
 */
package com.dravitia.sdk.isdkplugin.channelplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dravitia.androidlibs.life.IActivityEventHandler;
import com.dravitia.sdk.isdkplugin.adtracking.IAdTracking;
import com.dravitia.sdk.isdkplugin.advert.IAdvert;
import com.dravitia.sdk.isdkplugin.analytics.IAnalytics;
import com.dravitia.sdk.isdkplugin.common.ExportMark;
import com.dravitia.sdk.isdkplugin.common.ISDKActvityLifeHandler;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.common.ISDKScriptReqHandler;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.customservice.ICustomService;
import com.dravitia.sdk.isdkplugin.localpush.ILocalPush;
import com.dravitia.sdk.isdkplugin.sdkcrash.ISDKCrash;
import com.dravitia.sdk.isdkplugin.sdkpush.ISDKPush;
import com.dravitia.sdk.isdkplugin.sdksystem.ISDKSystem;
import com.dravitia.sdk.isdkplugin.servedshop.IServedShop;
import com.dravitia.sdk.isdkplugin.serveduser.IServedUser;
import com.dravitia.sdk.isdkplugin.shop.IShop;
import com.dravitia.sdk.isdkplugin.user.IUser;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ChannelPlugin implements Application.ActivityLifecycleCallbacks, IActivityEventHandler {
    // 标准模块
    public interface Addons {
        /**
         * These names are lowercase forms of the getter suffixes. getAddon compares names
         * case-insensitively, so "analytics" resolves to getAnalytics and "sdkSystem" resolves to
         * getSDKSystem.
         */
        String User = "user";
        String SDKSystem = "sdkSystem";
        String Shop = "shop";
        String AdTracking = "adTracking";
        String Analytics = "analytics";
        String Advert = "advert";
        String SDKPush = "sdkPush";
        String SDKCrash = "sdkCrash";
        String LocalPush = "localPush";
        String ServedUser = "servedUser";
        String ServedShop = "servedShop";
        String CustomService = "customService";
    }

    /**
     * Set by createAddons. A field stays null when the channel has no My<Name> addon class, or
     * when its SDK config disallows the addon (sdkSystem skips the config check).
     */
    protected IUser user;
    protected ISDKSystem sdkSystem;
    protected IShop shop;
    protected IAdTracking adTracking;
    protected IAnalytics analytics;
    protected IAdvert advert;
    protected ISDKPush sdkPush;
    protected ISDKCrash sdkCrash;
    protected ILocalPush localPush;
    protected IServedUser servedUser;
    protected IServedShop servedShop;
    protected ICustomService customService;

    /**
     * Reads sdkSystem directly, so it throws a NullPointerException until an SDKSystem addon has
     * been loaded.
     */
    public String getSDKName() {
        return sdkSystem.getPackageInfo().name;
    }

    protected ISDKAddon genAddonsRaw(String addonName) {
        // Example: for a plugin class in package a.b and addonName Analytics, the class looked up
        // is a.b.addons.MyAnalytics.
        String addonPostfix = "My"+addonName;
        String addonClassName = this.getClass().getPackage().getName()+".addons."+addonPostfix;

        try {
            Class<?> addonClass = Class.forName(addonClassName);
            // newInstance needs an accessible no-argument constructor; when it fails, the stack
            // trace is printed and null is returned. An exception thrown by the constructor
            // itself, or a failing cast to ISDKAddon, is not caught here.
            ISDKAddon addon = (ISDKAddon)addonClass.newInstance();
            System.out.println("[LogTyper][ChannelPlugin] addon loaded <" + this.getClass().getName() + "::" + addonName + ">");
            return addon;
        } catch (ClassNotFoundException e) {
            // addon not provided by this channel
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected ISDKAddon genAddons(String addonName) {
        AppInfo app = PluginHelper.getAppInfo();

        AppInfo.SDKConfig config = app.getSDKConfig(getSDKName());
        // A missing config means no restriction and the addon loads. Null comes back only when a
        // config exists and rejects addonName.
        if (config != null && !config.isAllowed(addonName)) {
            return null;
        }

        return genAddonsRaw(addonName);
    }

    public void createAddons() {
        // SDKSystem must come first and uses genAddonsRaw because genAddons calls getSDKName,
        // which reads sdkSystem. Each later cast throws ClassCastException if the loaded class
        // does not implement the expected interface.
        this.sdkSystem = (ISDKSystem)genAddonsRaw("SDKSystem");
        this.user = (IUser)genAddons("User");
        this.shop = (IShop)genAddons("Shop");
        this.adTracking = (IAdTracking)genAddons("AdTracking");
        this.analytics = (IAnalytics)genAddons("Analytics");
        this.advert = (IAdvert)genAddons("Advert");
        this.sdkPush = (ISDKPush)genAddons("SDKPush");
        this.sdkCrash = (ISDKCrash)genAddons("SDKCrash");
        this.localPush = (ILocalPush)genAddons("LocalPush");
        this.servedUser = (IServedUser)genAddons("ServedUser");
        this.servedShop = (IServedShop)genAddons("ServedShop");
        this.customService = (ICustomService)genAddons("CustomService");
    }

    public void initAddons() {
        // The getters come from Class.getMethods, which has no defined order, so addons cannot
        // count on being initialized before one another. Null addons fail the instanceof test and
        // are skipped. Only reflection errors are caught here; an exception thrown by init itself
        // propagates.
        ArrayList<Method> addonMethods = this.getAddonGetMethods();
        for (Method addonMethod : addonMethods) {
            try {
                Object addonObj = addonMethod.invoke(this);
                if (addonObj instanceof ISDKAddon) {
                    ((ISDKAddon)addonObj).init(this);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public Activity getMainActivity() {
        return PluginHelper.getMainActivity();
    }

    @ExportMark
    public void initMore(String sinfo, final TaskCallback<String> callback) {
        // Only addons that implement ISDKScriptReqHandler receive sinfo. A reflection error is
        // printed and the loop moves on to the next getter.
        ArrayList<Method> addonMethods = this.getAddonGetMethods();
        for (Method addonMethod : addonMethods) {
            try {
                Object addonObj = addonMethod.invoke(this);
                if (addonObj instanceof ISDKScriptReqHandler) {
                    ((ISDKScriptReqHandler)addonObj).initMore(this, sinfo);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // onSuccess(null) is sent after the loop whatever the individual addons did; this method
        // never calls onFailed.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @ExportMark
    public IUser getUser() {
        return user;
    }

    @ExportMark
    public ISDKSystem getSDKSystem() {
        return sdkSystem;
    }

    @ExportMark
    public IShop getShop() {
        return shop;
    }

    @ExportMark
    public IAdTracking getAdTracking() {
        return adTracking;
    }

    @ExportMark
    public IAnalytics getAnalytics() {
        return analytics;
    }

    @ExportMark
    public IAdvert getAdvert() {
        return advert;
    }

    @ExportMark
    public ISDKPush getSDKPush() {
        return sdkPush;
    }

    @ExportMark
    public ISDKCrash getSDKCrash() {
        return sdkCrash;
    }

    @ExportMark
    public ILocalPush getLocalPush() {
        return localPush;
    }

    @ExportMark
    public IServedUser getServedUser() {
        return servedUser;
    }

    @ExportMark
    public IServedShop getServedShop() {
        return servedShop;
    }

    @ExportMark
    public ICustomService getCustomService() {return customService;}

    /**
     * Scans every public method and returns the result of the first one whose lowercased name
     * equals "get" plus the lowercased moduleName. Example: "Analytics" becomes "getanalytics",
     * which matches getAnalytics. No match, or a null addon, gives null.
     */
    protected ISDKAddon getAddon(String moduleName) {
        try {
            Method[] methods = this.getClass().getMethods();
            for (Method method : methods) {
                if (method.getName().toLowerCase().equals(("get"+moduleName).toLowerCase())) {
                    return (ISDKAddon)method.invoke(this);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    @ExportMark
    public boolean isModuleSupport(String moduleName) {
        ISDKAddon addon = getAddon(moduleName);
        return (addon != null);
    }

    public boolean isModuleFuncSupport(String moduleName, String funcName) {
        ISDKAddon addon = getAddon(moduleName);
        if (addon == null) {
            return false;
        }

        // getDeclaredMethods lists only the methods declared on the addon's concrete class. An
        // operation inherited unchanged from a base such as AnalyticsBase therefore yields false,
        // while an override without @InvalidMethod yields true. If a name is overloaded, the first
        // method found decides.
        Method[] methods = addon.getClass().getDeclaredMethods();
        for (Method method : methods) {
            if (method.getName().equals(funcName)) {
                return method.getAnnotation(InvalidMethod.class) == null;
            }
        }
        return false;
    }

    protected ArrayList<Method> getAddonGetMethods() {
        ArrayList<Method> methods = new ArrayList<Method>();

        Method[] allMethods = this.getClass().getMethods();
        for (Method method : allMethods) {
            // has export mark
            boolean isExportMethod = false;
            Annotation[] anns = method.getAnnotations();
            for (Annotation ann : anns) {
                if (ann.annotationType() == ExportMark.class) {
                    isExportMethod = true;
                    break;
                }
            }

            // is addon object
            Class returnType = method.getReturnType();
            boolean isAddonClass = ISDKAddon.class.isAssignableFrom(returnType);

            if (isExportMethod && isAddonClass) {
                methods.add(method);
            }
        }

        return methods;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // As an ActivityLifecycleCallbacks method, this runs for any activity it is notified
        // about, not only the main one, so an addon's initOnActivityCreated can be called more
        // than once.
        ArrayList<Method> addonMethods = this.getAddonGetMethods();
        for (Method addonMethod : addonMethods) {
            try {
                Object addonObj = addonMethod.invoke(this);
                if (addonObj instanceof ISDKActvityLifeHandler) {
                    ((ISDKActvityLifeHandler)addonObj).initOnActivityCreated(activity, bundle);
                }
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty; none of the lifecycle events from here to the end of the class reach the addons.
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void onApplicationCreated(Application application, Bundle bundle) {
    }

    @Override
    public void onMainActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    @Override
    public void onUnityPlayerQuitted(Activity activity) {
    }

    @Override
    public void onUnityPlayerUnloaded(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onPermissionsRequestComplete(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void onLowMemory(Activity activity) {
    }

    @Override
    public void onTrimMemory(Activity activity, int level) {
    }
}
