/*
 * A static facade for the game side of the SDK. Game calls such as pay, order check, user,
 * customer service, adverts, analytics, exit and permissions go to the plugin registered under the
 * key "bus" in PluginManager. Android activity callbacks go unchanged to the event handler held by
 * ActivityLifeManager. The host must call initApp first, then initActivity with its main activity,
 * before using the plugin calls. The class keeps no state of its own beyond the request-code
 * constant, and getGameInfo reads straight from GameManager.
 */
package com.dravitia.sdk.plugins.gleesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dravitia.androidlibs.life.ActivityLifeManager;
import com.dravitia.platformlib.ActivityProxy;
import com.dravitia.platformlib.PlatformBridge;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.advert.IAdvert;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.customservice.ICustomService;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKExitInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdk.isdkplugin.servedshop.CheckOrderStateInfo;
import com.dravitia.sdk.isdkplugin.servedshop.CheckOrderStateResult;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.serveduser.IServedUser;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.pluginloader.SDKInit;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.game.GameInfo;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class GleeSDK {
    // 主Activity的android.permission.READ_PHONE_STATE权限申请需要与主Activity的onRequestPermissionsResult方法通信，此值用于通信
    public final static int permissionRequestCode = 0x2802;

    // 对application进行初始化，一般情况下application中有需要才会进行初始化
    public static void initApp(Application application)throws Exception{
        // The bridge is installed in PluginHelper before SDKInit.init runs, so it is already in
        // place for anything init reaches through PluginHelper; any exception from init propagates
        // to the caller.
        PluginHelper.setPlatformBridge(new PlatformBridge());
        SDKInit.init(application);
    }

    // 初始化Activity
    public static void initActivity(Activity activity, Bundle args){
        // Hands the host's main activity and its saved-state bundle to ActivityProxy, so the host
        // should call this from its own onCreate.
        ActivityProxy.initMainActivity(activity, args);
    }

    // 购买
    public static void pay(ServedPayInfo servedPayInfo, FTaskCallback<ServedPayResult, PayErrorInfo> taskCallback){
        // The "bus" plugin is looked up again on every call rather than cached, so each call uses
        // whatever plugin is registered at that moment. The purchase outcome arrives only through
        // taskCallback, as a ServedPayResult on success or a PayErrorInfo on failure.
        PluginManager.getInstance().getPlugin("bus").getServedShop().pay(servedPayInfo, taskCallback);
    }

    // 查询订单状态
    public static void checkOrderState(CheckOrderStateInfo checkOrderStateInfo, TaskCallback<CheckOrderStateResult> taskCallback){
        PluginManager.getInstance().getPlugin("bus").getServedShop().checkOrderState(checkOrderStateInfo, taskCallback);
    }

    // 用户
    public static IServedUser getUser(){
        // Returns the plugin's user object itself, and callers then invoke its methods directly;
        // the same holds for getCustomService and getAdvert below.
        return PluginManager.getInstance().getPlugin("bus").getServedUser();
    }

    // 客服
    public static ICustomService getCustomService(){
        return PluginManager.getInstance().getPlugin("bus").getCustomService();
    }

    // 广告
    public static IAdvert getAdvert(){
        return PluginManager.getInstance().getPlugin("bus").getAdvert();
    }

    // 游戏事件
    public static void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback){
        PluginManager.getInstance().getPlugin("bus").getAnalytics().logCustomEvent(params, taskCallback);
    }

    // 日志跟踪
    public static void logTrackEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback){
        PluginManager.getInstance().getPlugin("bus").getAnalytics().logTrackEvent(params, taskCallback);
    }
    /**
     * Overwrites params.key with "user_set" before forwarding, so any key the caller set is
     * discarded and the caller's params object is changed. The two methods below differ only in
     * the key they write, "user_setOnce" and "user_add", and that key is what
     * MyAnalytics.logTrackUser passes to commitUserData.
     */
    public static void logTrackUserSet(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback){
        ChannelPlugin plugin = PluginManager.getInstance().getPlugin("bus");
        params.key = "user_set";
        plugin.getAnalytics().logTrackUser(params, taskCallback);
    }
    public static void logTrackUserSetOnce(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback){
        ChannelPlugin plugin = PluginManager.getInstance().getPlugin("bus");
        params.key = "user_setOnce";
        plugin.getAnalytics().logTrackUser(params, taskCallback);
    }
    public static void logTrackUserAdd(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> taskCallback){
        ChannelPlugin plugin = PluginManager.getInstance().getPlugin("bus");
        params.key = "user_add";
        plugin.getAnalytics().logTrackUser(params, taskCallback);
    }

    // 退出
    public static void exit(TaskCallback<SDKExitInfo> taskCallback){
        // The exit request carries no data of its own, only AnyParams.defaultValue, and the exit
        // info comes back through the callback.
        PluginManager.getInstance().getPlugin("bus").getSDKSystem().exitSDK(AnyParams.defaultValue, taskCallback);
    }

    // 获取SDK所需要android权限
    public static SDKRequiredPermissionsInfo getRequiredPermissionsInfo(){
        return PluginManager.getInstance().getPlugin("bus").getSDKSystem().getRequiredPermissionsInfo();
    }

    // 基础信息
    public static GameInfo getGameInfo(){
        return GameManager.getInstance().getGameInfo();
    }

    // Android事件接口
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
        // The host activity must call these from its own matching overrides; each forwards its
        // arguments without change, and the boolean methods return the handler's answer so the
        // host can return it in turn.
        ActivityLifeManager.getInstance().getActivityEventHander().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onConfigurationChanged(Activity activity, Configuration config){
        ActivityLifeManager.getInstance().getActivityEventHander().onConfigurationChanged(activity, config);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus){
        ActivityLifeManager.getInstance().getActivityEventHander().onWindowFocusChanged(activity, hasFocus);
    }

    public static boolean dispatchKeyEvent(Activity activity, KeyEvent event){
        return ActivityLifeManager.getInstance().getActivityEventHander().dispatchKeyEvent(activity, event);
    }

    public static boolean onGenericMotionEvent(Activity activity, MotionEvent event){
        return ActivityLifeManager.getInstance().getActivityEventHander().onGenericMotionEvent(activity, event);
    }

    public static void onNewIntent(Activity activity, Intent intent){
        ActivityLifeManager.getInstance().getActivityEventHander().onNewIntent(activity, intent);
    }
}
