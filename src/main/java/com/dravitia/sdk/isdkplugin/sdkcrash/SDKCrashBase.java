/*
 * Default base for crash-reporting add-ons: it reports the name "SDKCrash", ignores init, and
 * gives the params-based operations empty bodies marked @InvalidMethod. reportException(Throwable,
 * TaskCallback) is left abstract, so every concrete subclass must supply it even if it overrides
 * nothing else.
 */
package com.dravitia.sdk.isdkplugin.sdkcrash;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.BreadcrumbInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.CrashUserInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.ExceptionInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public abstract class SDKCrashBase implements ISDKCrash {
    @Override
    public String getName() {
        return "SDKCrash";
    }

    @Override
    public void init(ChannelPlugin channel) {

    }

    @InvalidMethod
    @Override
    public void setUserInfo(CrashUserInfo params, TaskCallback<AnyResult> callback) {

    }

    /**
     * Only the ExceptionInfo overload gets a default; the Throwable overload stays abstract here.
     */
    @InvalidMethod
    @Override
    public void reportException(ExceptionInfo params, TaskCallback<AnyResult> callback) {


    }

    @InvalidMethod
    @Override
    public void leaveBreadcrumb(BreadcrumbInfo params, TaskCallback<AnyResult> callback) {

    }

    @InvalidMethod
    @Override
    public void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<AnyResult> callback) {

    }
}
