package com.dravitia.sdk.isdkplugin.servedshop;

/**
 * 查询订单结果
 */
public class CheckOrderStateResult {
    // 订单状态
    public int orderState = 0;
    // 订单创建时间
    public long orderCreateTime = 0;
    // 订单号
    public String orderNo;
    // 合作商返回订单号
    public String coopOrder;
}
