package com.dravitia.sdk.isdkplugin.sdkcrash;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.common.SkipWrap;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.BreadcrumbInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.CrashUserInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.ExceptionInfo;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public interface ISDKCrash extends ISDKAddon {

    /**
     * 设置用户信息
     * 在App异常退出时，会同步上报用户的UID、Sid等数据，方便记录异常是否会引发重大事故
     *
     * @param params   必要信息
     * @param callback 如果有错误信息不会触发success，具体信息看reason。
     */
    void setUserInfo(CrashUserInfo params, TaskCallback<AnyResult> callback);

    /**
     * 上报Native异常
     * 无明确的代码进行捕获的异常，比如方法返回值为空，运行逻辑走向有误等，可以使用手动上传
     *
     * @param e        Java异常对象
     * @param callback 如果有错误信息不会触发success，具体信息看reason。
     */
    @SkipWrap
    void reportException(Throwable e, TaskCallback<AnyResult> callback);

    /**
     * 引导调用reportException方法上传错误信息
     *
     * @param params   必要信息
     * @param callback 如果有错误信息不会触发success，具体信息看reason。
     */
    void reportException(ExceptionInfo params, TaskCallback<AnyResult> callback);

    /**
     * 记录面包屑
     *
     * @param params   必要信息
     * @param callback 如果有错误信息不会触发success，具体信息看reason。
     */
    void leaveBreadcrumb(BreadcrumbInfo params, TaskCallback<AnyResult> callback);

    /**
     * 通过自定义事件，记录当前自定义事件信息
     *
     * @param params   必要信息
     * @param callback 如果有错误信息不会触发success，具体信息看reason。
     */
    void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<AnyResult> callback);
}
