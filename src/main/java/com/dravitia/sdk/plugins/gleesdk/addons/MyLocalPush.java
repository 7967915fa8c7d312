/*
 * A local-notification addon that delegates every operation to the LocalPushWrapper singleton.
 * Each callback fires at once, and enablePush is the only call that can report failure. Because it
 * implements the activity-life handler, it also receives initOnActivityCreated, where it stores
 * the main activity's class name and an intent-filter action in LocalPushSharedData.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import android.app.Activity;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.ISDKActvityLifeHandler;
import com.dravitia.sdk.isdkplugin.localpush.LocalPushBase;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveAllLocalNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdk.plugins.gleesdk.localpush.LocalPushSharedData;
import com.dravitia.sdk.plugins.gleesdk.localpush.LocalPushWrapper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MyLocalPush extends LocalPushBase implements ISDKActvityLifeHandler {

    protected static String TAG = "MyLocalPush";
    protected ChannelPlugin _plugin;

    @Override
    public void init(ChannelPlugin plugin) {
        this._plugin = plugin;
    }

    @Override
    public void addPushes(AddNotifiesParams params, TaskCallback<AnyResult> taskCallback) {
        // Success is reported straight after delegating; no outcome from the wrapper is checked.
        // removePushesByID and removeAllPushes below do the same.
        LocalPushWrapper.INSTANCE.addLocalNotices(params);
        taskCallback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void removePushesByID(RemoveLocalNotifiesParams params, TaskCallback<AnyResult> taskCallback) {
        LocalPushWrapper.INSTANCE.removeLocalNoticeWithID(params);
        taskCallback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void removeAllPushes(RemoveAllLocalNotifiesParams params, TaskCallback<AnyResult> taskCallback) {
        LocalPushWrapper.INSTANCE.removeAllLocalNotices();
        taskCallback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public boolean isPushEnabled() {
        return LocalPushWrapper.INSTANCE.isLocalNoticeEnabled();
    }

    @Override
    public void enablePush(AnyParams params, TaskCallback<AnyResult> taskCallback) {
        // Fails only when the wrapper returns false; the error text says the user has forbidden
        // the push permission.
        if (LocalPushWrapper.INSTANCE.enablePush()) {
            taskCallback.onSuccess(AnyResult.defaultValue);
        } else {
            taskCallback.onFailed(new ErrorInfo("用户禁止推送权限"));
        }
    }

    @Override
    public void disablePush(AnyParams params, TaskCallback<AnyResult> taskCallback) {
        LocalPushWrapper.INSTANCE.disablePush();
        taskCallback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void initOnActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The action is the package name with LocalPushSharedData.filterStr appended, so it
        // differs for each app that uses this plugin.
        LocalPushSharedData.getInstance().setMainActivityName(activity, activity.getComponentName().getClassName());
        LocalPushSharedData.getInstance().setIntentFilterAction(activity, activity.getPackageName() + LocalPushSharedData.filterStr);
    }
}
