/*
 * Default base for local push add-ons: it reports the name "LocalPush", ignores init, and gives
 * every ILocalPush operation an empty body marked @InvalidMethod, so a subclass overrides only the
 * operations its platform supports. Calls that are not overridden do nothing and never reach their
 * callback.
 */
package com.dravitia.sdk.isdkplugin.localpush;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveAllLocalNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public abstract class LocalPushBase implements ILocalPush {
    @Override
    public String getName() {
        // Fixed name identifying this add-on.
        return "LocalPush";
    }

    @Override
    public void init(ChannelPlugin channel) {

    }

    @InvalidMethod
    @Override
    public void addPushes(AddNotifiesParams params, TaskCallback<AnyResult> callback) {

    }

    @InvalidMethod
    @Override
    public void removePushesByID(RemoveLocalNotifiesParams params, TaskCallback<AnyResult> callback) {

    }

    @InvalidMethod
    @Override
    public void removeAllPushes(RemoveAllLocalNotifiesParams params, TaskCallback<AnyResult> callback) {

    }

    @InvalidMethod
    @Override
    public boolean isPushEnabled() {
        // Default answer when a subclass does not override the check; the wrapper serializes it as
        // "false".
        return false;
    }

    @InvalidMethod
    @Override
    public void enablePush(AnyParams params, TaskCallback<AnyResult> callback) {

    }

    @InvalidMethod
    @Override
    public void disablePush(AnyParams params, TaskCallback<AnyResult> callback) {

    }
}
