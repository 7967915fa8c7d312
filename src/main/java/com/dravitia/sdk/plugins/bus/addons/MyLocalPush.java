/*
 * Routes local-notification calls through BusHelper.foreachFirstPluginSupportTheModule for the
 * "localPush" module, handing over the caller's params and callback unchanged. isPushEnabled is
 * the one call that returns a value: it uses the helper's two-argument form, whose result is the
 * lambda's value, and reads it as a Boolean. init is empty, so no channel state is kept between
 * calls.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.localpush.LocalPushBase;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveAllLocalNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MyLocalPush extends LocalPushBase {
    @Override
    public void init(ChannelPlugin channel) {

    }

    @Override
    public void addPushes(
            AddNotifiesParams params,
            final TaskCallback<AnyResult> callback
    ) {
        BusHelper.foreachFirstPluginSupportTheModule(
                "localPush",
                (ChannelPlugin _plugin) -> _plugin.getLocalPush().addPushes(params, callback),
                callback
        );
    }

    @Override
    public void removePushesByID(
            RemoveLocalNotifiesParams params,
            final TaskCallback<AnyResult> callback
    ) {
        BusHelper.foreachFirstPluginSupportTheModule(
                "localPush",
                (ChannelPlugin _plugin) -> _plugin.getLocalPush().removePushesByID(params, callback),
                callback
        );
    }

    @Override
    public void removeAllPushes(
            RemoveAllLocalNotifiesParams params,
            final TaskCallback<AnyResult> callback
    ) {
        BusHelper.foreachFirstPluginSupportTheModule(
                "localPush",
                (ChannelPlugin _plugin) -> _plugin.getLocalPush().removeAllPushes(params, callback),
                callback
        );
    }

    @Override
    public boolean isPushEnabled() {
        // The two-argument form takes no callback and returns an untyped result, hence the cast.
        // Anything other than a Boolean would throw ClassCastException here.
        Boolean ret = (Boolean) BusHelper.foreachFirstPluginSupportTheModule(
                "localPush",
                (ChannelPlugin _plugin) -> _plugin.getLocalPush().isPushEnabled()
        );
        // A null result, such as when no plugin answered, is reported as disabled; for example,
        // null gives false and Boolean.TRUE gives true.
        return ret == null ? false : ret;
    }

    @Override
    public void enablePush(
            AnyParams params,
            final TaskCallback<AnyResult> callback
    ) {
        BusHelper.foreachFirstPluginSupportTheModule(
                "localPush",
                (ChannelPlugin _plugin) -> _plugin.getLocalPush().enablePush(params, callback),
                callback
        );
    }

    @Override
    public void disablePush(
            AnyParams params, final TaskCallback<AnyResult> callback) {
        BusHelper.foreachFirstPluginSupportTheModule(
                "localPush",
                (ChannelPlugin _plugin) -> _plugin.getLocalPush().disablePush(params, callback),
                callback
        );
    }
}
