package com.dravitia.sdk.isdkplugin.servedshop;

/**
 * 查询订单信息
 */
public class CheckOrderStateInfo {
    // 订单号
    public String orderNo;
    // 支付方式
    public String payWay;
}
