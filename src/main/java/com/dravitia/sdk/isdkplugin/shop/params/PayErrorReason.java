package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * 支付错误原因
 */
public interface PayErrorReason {
    /**
     * 支付中
     */
    String ORDER_PENGDING = "PAY_ERROR_ORDER_PENGDING";
    /**
     * 支付取消
     */
    String CANCELLED = "PAY_ERROR_CANCELLED";
    /**
     * 网络错误
     */
    String NETWORK_ERROR = "PAY_ERROR_NETWORK_ERROR";
    /**
     * 未知错误
     */
    String UNKNOWN = "PAY_ERROR_UNKNOWN";
    /**
     * 成功
     */
    String SUCCESS = "PAY_ERROR_SUCCESS";
    /**
     * 环境错误
     */
    String NOENV = "PAY_ERROR_NOENV";
    /**
     * 无回调地址
     */
    String WITHOUT_CALLBACK = "PAY_ERROR_WITHOUT_CALLBACK";
    /**
     * 支付失败
     */
    String FAILED = "PAY_ERROR_FAILED";
    /**
     * 非法参数
     */
    String INVALID_PARAMS = "PAY_ERROR_INVALID_PARAMS";
    /**
     * 信息缺失
     */
    String MISSING_PARAMS = "PAY_ERRROR_MISSING_PARAMS";
    /**
     * 服务器检验结果未知=其他错误
     */
    String SERVER_CHECK_UNKNOWN = "PAY_ERRROR_SERVER_CHECK_UNKNOWN";
    /**
     * 服务器检验成功
     */
    String SERVER_CHECK_SUCCEED = "PAY_ERRROR_SERVER_CHECK_SUCCEED";
    /**
     * 服务器其他错误
     */
    String SERVER_CHECK_UNEXCEPT_UNKNOWN = "PAY_ERRROR_SERVER_CHECK_EXCEPT";
    /**
     * 服务器检验失败
     */
    String SERVER_CHECK_FAILED = "PAY_ERRROR_SERVER_CHECK_UNKNOWN";
}
