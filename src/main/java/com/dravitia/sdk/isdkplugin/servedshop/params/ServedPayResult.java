/*
 * Pay result that also carries the server order number and creation time. It is built by copying a
 * base PayResult and, if one is given, reading a ServerOrderInfo.
 */
package com.dravitia.sdk.isdkplugin.servedshop.params;

import com.dravitia.sdk.isdkplugin.shop.params.PayResult;
import com.dravitia.sdklibs.server.protols.ServerOrderInfo;

public class ServedPayResult extends PayResult {
    public ServedPayResult() {}

    public ServedPayResult(PayResult payResult) {
        super(payResult);
    }

    /**
     * serverOrderInfo is dereferenced directly, so it must be non-null.
     */
    public ServedPayResult(PayResult payResult, ServerOrderInfo serverOrderInfo) {
        super(payResult);
        this.orderNo = serverOrderInfo.outTradeNo;
        this.orderCreateTime = serverOrderInfo.createTime;
    }

    public String orderNo;               // 订单号
    /**
     * Stays 0 when the result is built without an order.
     */
    public long orderCreateTime = 0;     // 订单生成时间
}
