/*
 * Turns string-only calls into typed IUser calls on the plugin held in the inherited _plugin
 * field. Each callback method parses its text argument with PluginHelper.toJavaObject into the
 * matching parameter class, fetches the user addon with _plugin.getUser() and passes a callback
 * that WrapperHelper.genNormalCallbacks builds from the caller's callbackId. The two toolbar
 * methods instead answer synchronously with the string "true".
 */
package com.dravitia.sdk.isdkplugin.user;

import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.user.params.LoginInfo;
import com.dravitia.sdk.isdkplugin.user.params.RealNameRegisterParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.utils.PluginHelper;

public class UserWrapper extends BaseAddonWrapper {

    public void login(String callbackId, String loginInfo) {
        LoginInfo params = PluginHelper.toJavaObject(loginInfo, LoginInfo.class);
        _plugin.getUser().login(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void bind(String callbackId, String bindInfo) {
        LoginInfo params = PluginHelper.toJavaObject(bindInfo, LoginInfo.class);
        _plugin.getUser().bind(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void logout(String callbackId, String logoutInfo) {
        AnyParams params = PluginHelper.toJavaObject(logoutInfo, AnyParams.class);
        _plugin.getUser().logout(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void accountSwitch(String callbackId, String loginInfo) {
        LoginInfo params = PluginHelper.toJavaObject(loginInfo, LoginInfo.class);
        _plugin.getUser().accountSwitch(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void enterPlatform(String callbackId, String extra) {
        AnyParams params = PluginHelper.toJavaObject(extra, AnyParams.class);
        _plugin.getUser().enterPlatform(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    /**
     * The place argument is itself parsed by toJavaObject to a String before use, and "true" comes
     * back as soon as the addon call returns, whatever the addon did.
     */
    public String showToolBar(String toolBarPlace) {
        String params = PluginHelper.toJavaObject(toolBarPlace, String.class);
        _plugin.getUser().showToolBar(params);
        return "true";
    }

    /**
     * phrase is not used, since hiding the toolbar takes no argument; the reply is always "true".
     */
    public String hideToolBar(String phrase) {
        _plugin.getUser().hideToolBar();
        return "true";
    }

    /**
     * dataInfo is passed through unparsed because IUser takes the role data as a raw string.
     */
    public void submitLoginGameRole(String callbackId, String dataInfo) {
        _plugin.getUser().submitLoginGameRole(dataInfo, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void realNameRegister(String callbackId, String registerInfo) {
        RealNameRegisterParams params = PluginHelper.toJavaObject(registerInfo, RealNameRegisterParams.class);
        _plugin.getUser().realNameRegister(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

    public void antiAddictionQuery(String callbackId, String queryInfo) {
        AnyParams params = PluginHelper.toJavaObject(queryInfo, AnyParams.class);
        _plugin.getUser().antiAddictionQuery(params, WrapperHelper.genNormalCallbacks(callbackId));
    }

}
