package com.dravitia.sdk.isdkplugin.sdksystem;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.common.SkipWrap;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKExitInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PackageInfo;

/**
 * SDK 系统操作接口
 */
public interface ISDKSystem extends ISDKAddon {

    /**
     * 退出SDK操作
     */
    void exitSDK(AnyParams extendParams, TaskCallback<SDKExitInfo> cbExit);

    /**
     * 获取SDKVersion 没有SDK 直接返回 1.0.0
     */
    String getSDKVersion();

    /**
     * 获取SDKName 没有SDK 直接返回 base
     */
    String getSDKName();

    /**
     * 获取运行SDK 时需要的权限
     * @return 运行SDK 时需要的权限
     */
    SDKRequiredPermissionsInfo getRequiredPermissionsInfo();


    /**
     * 获取PackageInfo
     * @return SDK 本身的PackageInfo 用于声明本SDK 对象的 name version 等参数
     */
    @SkipWrap
    PackageInfo getPackageInfo();
}
