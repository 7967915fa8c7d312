/*
 * Default system add-on. Version and name both come from getPackageInfo, which subclasses supply,
 * and fall back to fixed values when it returns null. Exit and permission queries are empty
 * defaults marked @InvalidMethod.
 */
package com.dravitia.sdk.isdkplugin.sdksystem;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKExitInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PackageInfo;

public abstract class SDKSystemBase implements ISDKSystem {

    @Override
    public String getName() {
        return "SDKSystem";
    }

    @Override
    public void init(ChannelPlugin plugin) {

    }

    @Override
    public String getSDKVersion() {

        // A null package info yields the fixed "1.0.0". Otherwise the version field is returned as
        // it stands, even if it is null.
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo == null) {
            return "1.0.0";
        } else {
            return packageInfo.version;
        }

    }

    @Override
    public String getSDKName() {
        // Same rule as the version: a null package info yields "base", and otherwise the name
        // field is returned unchanged.
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo == null) {
            return "base";
        } else {
            return packageInfo.name;
        }
    }

    @InvalidMethod
    @Override
    public void exitSDK(AnyParams extendParams, TaskCallback<SDKExitInfo> cbExit) {

    }

    @InvalidMethod
    @Override
    public SDKRequiredPermissionsInfo getRequiredPermissionsInfo(){
        // By default there is no permission info, and SDKSystemWrapper passes this null straight
        // to JSON serialization.
        return null;
    }

}
