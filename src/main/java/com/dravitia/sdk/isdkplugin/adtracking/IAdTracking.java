package com.dravitia.sdk.isdkplugin.adtracking;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * 广告归因埋点模块
 */
public interface IAdTracking extends ISDKAddon {
    /**
     * 记录自定义事件
     */
    void logCustomEvent(LogCustomEventParams params, TaskCallback<LogEventResult> callback);

    /**
     * 记录登录
     */
    void onLogin(LogLoginParams params, TaskCallback<LogEventResult> callback);

    /**
     * 记录注册
     */
    void onRegister(LogRegisterParams params, TaskCallback<LogEventResult> callback);

    /**
     * 记录请求支付 (订单已创建)
     */
    void onRequestPay(LogRequestPayParams params, TaskCallback<LogEventResult> callback);

    /**
     * 记录支付完成
     */
    void onPurchased(LogPurchasedParams params, TaskCallback<LogEventResult> callback);
}
