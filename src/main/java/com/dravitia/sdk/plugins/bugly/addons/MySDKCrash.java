/*
 * Sets up Bugly crash reporting from MySDKConfig and hands reported exceptions to it. init must
 * run first, because it fills the config singleton and only then initializes Bugly and sets its
 * channel.
 */
package com.dravitia.sdk.plugins.bugly.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdkcrash.SDKCrashBase;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.ExceptionInfo;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class MySDKCrash extends SDKCrashBase {
    @Override
    public void init(ChannelPlugin plugin) {
        super.init(plugin);

        // 读取配置并初始化Bugly
        MySDKConfig.inst.init();

        CrashReport.initCrashReport(plugin.getMainActivity(), MySDKConfig.inst.appid, MySDKConfig.inst.isDebug);
        // The package tag read from glee.packageTag is reported as Bugly's app channel.
        CrashReport.setAppChannel(plugin.getMainActivity(), MySDKConfig.inst.packageTag);
    }

    @Override
    public void reportException(Throwable e, TaskCallback<AnyResult> callback) {
        CrashReport.postCatchedException(e);
        // Success is reported as soon as the exception is handed to Bugly, so it reflects the
        // hand-off and not an upload.
        callback.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void reportException(ExceptionInfo info, TaskCallback<AnyResult> callback) {
        // info.message fills both text arguments, and no extra data is attached.
        CrashReport.postException(5, info.message, info.message, info.exception, new HashMap<String, String>());
        callback.onSuccess(AnyResult.defaultValue);
    }
}
