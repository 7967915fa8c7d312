/*
 * Forwards crash-reporting calls through BusHelper to the plugins supporting the "sdkCrash"
 * module, with the caller's params and callback passed as they are. There are two reportException
 * overloads, one for a structured ExceptionInfo and one for a raw Throwable, and both forward the
 * same way. logCustomEvent alone also writes a typeLogRecrod entry per plugin before forwarding.
 * None of the lambdas catch exceptions, so a throwing plugin's exception propagates into
 * BusHelper. init is empty.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdkcrash.SDKCrashBase;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.BreadcrumbInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.CrashUserInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.ExceptionInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MySDKCrash extends SDKCrashBase {
    @Override
    public void init(ChannelPlugin channel) {

    }

    @Override
    public void setUserInfo(
            CrashUserInfo params,
            final TaskCallback<AnyResult> callback
    ) {
        BusHelper.foreachPluginSupportTheModule(
                "sdkCrash",
                (ChannelPlugin _plugin) -> _plugin.getSDKCrash().setUserInfo(params, callback),
                callback
        );
    }

    @Override
    public void reportException(
            ExceptionInfo params,
            final TaskCallback<AnyResult> callback
    ) {
        BusHelper.foreachPluginSupportTheModule(
                "sdkCrash",
                (ChannelPlugin _plugin) -> _plugin.getSDKCrash().reportException(
                        params,
                        callback
                ),
                callback
        );
    }

    @Override
    public void reportException(
            Throwable e,
            final TaskCallback<AnyResult> callback
    ) {
        BusHelper.foreachPluginSupportTheModule(
                "sdkCrash",
                (ChannelPlugin _plugin) -> _plugin.getSDKCrash().reportException(
                        e,
                        callback
                ),
                callback
        );
    }

    @Override
    public void leaveBreadcrumb(
            BreadcrumbInfo params,
            final TaskCallback<AnyResult> callback
    ) {
        BusHelper.foreachPluginSupportTheModule(
                "sdkCrash",
                (ChannelPlugin _plugin) -> _plugin.getSDKCrash().leaveBreadcrumb(
                        params,
                        callback
                ),
                callback
        );
    }

    @Override
    public void logCustomEvent(
            SimpleLogCustomEventParams params,
            final TaskCallback<AnyResult> callback
    ) {
        BusHelper.foreachPluginSupportTheModule(
                "sdkCrash",
                (ChannelPlugin _plugin) -> {
                    // The record comes before the forward, so each plugin reached is logged even
                    // if its logCustomEvent then throws.
                    BusHelper.typeLogRecrod(_plugin.getSDKName(), "logCustomEvent", params);

                    _plugin.getSDKCrash().logCustomEvent(
                            params,
                            callback
                    );
                },
                callback
        );
    }

}
