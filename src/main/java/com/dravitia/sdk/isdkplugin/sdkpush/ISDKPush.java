/*
 * Push add-on contract with two calls that switch push on or off, each taking AnyParams.
 */
package com.dravitia.sdk.isdkplugin.sdkpush;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdklibs.common.AnyParams;

public interface ISDKPush extends ISDKAddon {

    /**
     * 开启推送
     */
    void enablePush(AnyParams params);

    /**
     * 关闭推送
     */
    void disablePush(AnyParams params);
}
