/*
 * Error payload for a failed pay. It extends ErrorInfo with the channel's raw result and a served
 * pay result. The initWith overloads fill it from whichever of error, request, server order and
 * pay result are non-null, and return this for chaining.
 */
package com.dravitia.sdk.isdkplugin.shop.params;

import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdklibs.server.protols.ServerOrderInfo;
import com.dravitia.sdklibs.tasks.ErrorInfo;

/**
 * 错误参数详情
 */
public class PayErrorInfo extends ErrorInfo {
    // 渠道方支付数据
    public PayResultRaw data = new PayResultRaw();
    // 游戏方支付数据
    public ServedPayResult payResult = new ServedPayResult();

    /**
     * Copies code and message and takes over the same raw data object, not a copy. It replaces
     * reason only when the result's reason is non-empty, then rebuilds payResult from the result.
     * Because payResult.data is dereferenced, it must be non-null.
     */
    private void collectPayResult(PayResult payResult) {
        data.responseCode = payResult.data.responseCode;
        this.code = payResult.code;
        this.message = payResult.message;
        this.data = payResult.data;
        if (!(payResult.reason == null || payResult.reason.isEmpty())) {
            this.reason = payResult.reason;
        }

        this.payResult = new ServedPayResult(payResult);
    }

    /**
     * 初始化错误参数
     * @param payResult 支付结果
     * @return 这个PayErrorInfo本身，使用链式编程
     */
    public PayErrorInfo initWith(PayResult payResult) {
        if (payResult != null) {
            collectPayResult(payResult);
        }

        return this;
    }

    /**
     * 初始化错误参数
     * @param errorInfo 错误返回
     * @param payInfo 请求信息
     * @param orderInfo 服务器订单消息
     * @param payResult 支付结果
     * @return 这个PayErrorInfo本身，使用链式编程
     */
    public PayErrorInfo initWith(ErrorInfo errorInfo, PayInfo payInfo, ServerOrderInfo orderInfo, PayResult payResult) {
        // Runs first, so the values collectPayResult sets below take precedence over those copied
        // here.
        if (null != errorInfo) {
            this.copy(errorInfo);
        }

        if (payResult != null) {
            collectPayResult(payResult);
        } else if (payInfo != null) {
            this.payResult.coopOrder = payInfo.coopOrder;
        }

        // Applied last, so the order number and time survive collectPayResult rebuilding
        // payResult; an order whose outTradeNo is set makes payResult.orderNo equal to it even
        // when a pay result is also given.
        if (null != orderInfo) {
            this.payResult.orderNo = orderInfo.outTradeNo;
            this.payResult.orderCreateTime = orderInfo.createTime;
        }

        return this;
    }

    /**
     * 获得渠道数据
     * @return 渠道数据
     */
    public PayResultRaw getData() {
        return data;
    }

    /**
     * 设置渠道方数据 (供SDK自动生成错误信息时用)
     * @param data 渠道方数据
     */
    public void setData(PayResultRaw data) {
        this.data = data;
    }
}
