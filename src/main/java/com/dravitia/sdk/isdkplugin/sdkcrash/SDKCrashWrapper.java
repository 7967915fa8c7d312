/*
 * Bridges string-based calls into the crash-reporting add-on: each method parses json into its
 * params class with PluginHelper.toJavaObject. It then forwards the result, with callbacks built
 * from callbackId, to _plugin.getSDKCrash(). Only the ExceptionInfo form of reportException is
 * reachable this way; the Throwable overload, marked @SkipWrap in the interface, has no string
 * entry point.
 */
package com.dravitia.sdk.isdkplugin.sdkcrash;

import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.BreadcrumbInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.CrashUserInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.ExceptionInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * SDK 崩溃包装器.
 * 用于处理 JS 传递过来的调用请求，并进行反序列化之类的动作，再交给崩溃上报插件响应.
 */
public class SDKCrashWrapper extends BaseAddonWrapper {

    /**
     * Same parse-then-forward shape as the other methods; results arrive only through the
     * generated callbacks.
     */
    public void setUserInfo(String callbackId, String json) {
        CrashUserInfo params = PluginHelper.toJavaObject(json, CrashUserInfo.class);
        _plugin.getSDKCrash().setUserInfo(
                params,
                WrapperHelper.genNormalCallbacks(callbackId)
        );
    }

    /**
     * Because params is typed ExceptionInfo, overload resolution picks
     * reportException(ExceptionInfo, ...) rather than the Throwable variant.
     */
    public void reportException(String callbackId, String json) {
        ExceptionInfo params = PluginHelper.toJavaObject(json, ExceptionInfo.class);
        _plugin.getSDKCrash().reportException(
                params,
                WrapperHelper.genNormalCallbacks(callbackId)
        );
    }

    public void leaveBreadcrumb(String callbackId, String json) {
        BreadcrumbInfo params = PluginHelper.toJavaObject(json, BreadcrumbInfo.class);
        _plugin.getSDKCrash().leaveBreadcrumb(
                params,
                WrapperHelper.genNormalCallbacks(callbackId)
        );
    }

    public void logCustomEvent(String callbackId, String json) {
        SimpleLogCustomEventParams params = PluginHelper.toJavaObject(json, SimpleLogCustomEventParams.class);
        _plugin.getSDKCrash().logCustomEvent(
                params,
                WrapperHelper.genNormalCallbacks(callbackId)
        );
    }

}
