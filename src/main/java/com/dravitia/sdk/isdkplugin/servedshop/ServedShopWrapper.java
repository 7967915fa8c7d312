/*
 * String-facing bridge for the server-side shop. Each method parses argsJson into its request type
 * and forwards it to the add-on obtained from _plugin, along with a callback built by
 * WrapperHelper from cbId. Results arrive only through that callback, so neither method returns
 * anything.
 */
package com.dravitia.sdk.isdkplugin.servedshop;

import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * 以字符串参数操作 IServedShop
 */
public class ServedShopWrapper extends BaseAddonWrapper {

    public void pay(String cbId, String argsJson) {
        ServedPayInfo payInfo = PluginHelper.toJavaObject(argsJson, ServedPayInfo.class);
        _plugin.getServedShop().pay(payInfo, WrapperHelper.genNormalFCallbacks(cbId));
    }

    public void checkOrderState(String cbId, String argsJson) {
        CheckOrderStateInfo checkInfo = PluginHelper.toJavaObject(argsJson, CheckOrderStateInfo.class);
        _plugin.getServedShop().checkOrderState(checkInfo, WrapperHelper.genNormalCallbacks(cbId));
    }
}
