package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * 支付结果
 */
public class PayResult {
    /**
     * -1 means no code set yet; PayErrorCode ordinals start at 0.
     */
    public int code = -1;                   // 支付返回码
    public PayResultRaw data = new PayResultRaw();  // 渠道方支付结果原始集合
    public String message = "";             // 支付错误描述
    /**
     * null means no reason, and PayErrorInfo then keeps its own reason.
     */
    public String reason = null;            // 用于描述支付错误原因， 移植插件时请注意
    public String coopOrder;                // 合作商给每笔交易的唯一标志
    public String payWay;                   // pay way : GG-Google platform ; CM-People's online ; AT-People's online MM ;

    // for product
    public String productId;
    /**
     * A String here, while ServedPayInfo.goodsId is an int.
     */
    public String goodsId;

    public PayResult() {}

    /**
     * Copies the reference to data, not the object itself, and leaves out productId and goodsId.
     */
    public PayResult(PayResult payResult) {
        this.code = payResult.code;
        this.data = payResult.data;
        this.message = payResult.message;
        this.reason = payResult.reason;
        this.coopOrder = payResult.coopOrder;
        this.payWay = payResult.payWay;
    }
}
