/*
 * Gives the bus's system answers by combining or picking channel plugins. Permissions are gathered
 * from every plugin that BusHelper reports as supporting "getRequiredPermissionsInfo". exitSDK
 * goes to a single plugin for "exitSDK", or succeeds with an empty result when none exists.
 * getPackageInfo describes the bus package itself, parsed once from a fixed JSON string and
 * cached.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdk.isdkplugin.sdksystem.params.MultableSDKRequiredPermissionsInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKExitInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.EmptyTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKSystem extends SDKSystemBase {
    @Override
    public void init(ChannelPlugin channel) {

    }

    @Override
    public SDKRequiredPermissionsInfo getRequiredPermissionsInfo() {
        // This method is synchronous and returns a value, so the helper's callback slot gets a
        // callback that discards its results.
        EmptyTaskCallback<AnyResult> callback = new EmptyTaskCallback<>();

        // Filled in by the lambdas while the helper runs; the list must be complete when the
        // helper returns, or the snapshot below misses entries.
        MultableSDKRequiredPermissionsInfo list = new MultableSDKRequiredPermissionsInfo();
        BusHelper.foreachPluginSupportTheModuleFunc(
                "sdkSystem",
                "getRequiredPermissionsInfo",
                (ChannelPlugin _plugin) -> {
                    list.add(_plugin.getSDKSystem().getRequiredPermissionsInfo());
                },
                callback
        );
        // toConst turns the accumulated list into the immutable type the base method returns; with
        // no supporting plugin, the list is empty.
        return list.toConst();
    }

    @Override
    public void exitSDK(
            AnyParams params,
            final TaskCallback<SDKExitInfo> callback
    ) {
        ChannelPlugin channel = BusHelper.getFirstPluginSupportTheModuleFunc("sdkSystem", "exitSDK");
        // With no plugin supporting exitSDK, the caller still gets onSuccess, with a default
        // SDKExitInfo, so an exit flow is never left waiting.
        if (channel != null)
            channel.getSDKSystem().exitSDK(params, callback);
        else
            callback.onSuccess(new SDKExitInfo());
    }

    //--------------------------------------------------------------------
    //region Internal

    PackageInfo info = null;

    @Override
    public PackageInfo getPackageInfo() {
        // Parsed on first use only; later calls return the same cached object.
        if (info == null) {
            info = PluginHelper.toJavaObject(
                    "{\"name\":\"bus\",\"version\":\"1.0.0\",\"registers\":{},\"parameters\":{}}",
                    PackageInfo.class
            );
        }
        return info;
    }
    //endregion

}
