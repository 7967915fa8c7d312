/*
 * Record of a purchase order: its token, payment way, goods id, trade number, creation time and
 * OrderState.
 */
package com.dravitia.sdklibs.server.protols;

public class ServerOrderInfo {
    public String purchaseToken;
    public String payWay;
    public int goodsId;
    public String outTradeNo;
    public long createTime;
    public OrderState state;
}
