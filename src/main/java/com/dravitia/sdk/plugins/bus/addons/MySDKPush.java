/*
 * Satisfies SDKPushBase with empty init, enablePush and disablePush, so calls here do nothing and
 * nothing is forwarded to any plugin.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdkpush.SDKPushBase;
import com.dravitia.sdklibs.common.AnyParams;

public class MySDKPush extends SDKPushBase{
    @Override
    public void init(ChannelPlugin channel) {

    }

    @Override
    public void disablePush(AnyParams params) {

    }

    @Override
    public void enablePush(AnyParams params) {

    }
}
