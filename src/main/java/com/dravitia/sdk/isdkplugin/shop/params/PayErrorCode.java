/*
 * Pay outcome codes, including success. Ordinals run from 0 at PAY_SUCCEED to 14 at
 * MISSING_PARAMS, so inserting or reordering constants shifts every later ordinal.
 */
package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * 错误代号
 */
public enum PayErrorCode {
    PAY_SUCCEED,                                //支付成功
    PAY_CANCELLED,                              //支付取消
    BIND_GOOGLE_SERVICE_FAILED,                 //没有连接到确定的GoogleService服务
    SEND_PAY_REQUEST_FAILED,                    //向PAYSDK发送请求失败
    CATCH_EXCEPTIONS,                           //函数出现异常
    ON_CODE_REQUEST_GPV3,                       //错误码为GPV3代表的错误（谷歌收到无效购买-https://support.google.com/googleplay/answer/1061913?hl=en-GB）
    OWNED_SUCH_ITEM,                            //有此商品无法完成购买
    INVALID_PARAMS,                             //参数无效
    DEPENDENCE_APP_NOT_INSTALLED,               //支付方式依赖App没有安装，若无法安装，则请使用其他支付方式依赖App
    PAY_RESULT_UNKNOWN,                         //原因未知的支付结果(渠道方未响应 或 错误码未处理)
    PAY_FAILED,                                 //渠道方报错
    PAY_NET_ERROR,                              //因为网络异常支付失败(网络异常)
    PAY_IN_PROCESSING,                          //支付进行中
    NO_BIND_USER,                               //未绑定状态
    /**
     * Last constant; a constant appended after it gets ordinal 15.
     */
    MISSING_PARAMS                              //缺少重要输入参数
}
