/*
 * Default push add-on that reports the name SDKPush and does nothing in init. Both push switches
 * are empty bodies marked @InvalidMethod, so a subclass must override whichever calls it supports.
 */
package com.dravitia.sdk.isdkplugin.sdkpush;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdklibs.common.AnyParams;

public abstract class SDKPushBase implements ISDKPush {

    @Override
    public String getName() {
        return "SDKPush";
    }

    @Override
    public void init(ChannelPlugin plugin) {

    }

    /**
     * 开启推送
     */
    @InvalidMethod
    @Override
    public void enablePush(AnyParams params) {

    }

    /**
     * 关闭推送
     */
    @InvalidMethod
    @Override
    public void disablePush(AnyParams params) {

    }
}
