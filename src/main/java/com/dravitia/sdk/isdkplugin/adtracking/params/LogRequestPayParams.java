package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * 请求支付埋点参数，订单创建后发送
 */
public class LogRequestPayParams {
    public String userId;       // 用户ID
    public String orderNo;      // 服务器订单号
    public String coopOrder;    // 合作商订单号
    public String payWay;       // 支付方式
    public long payTime;        // 订单创建时间
    public String goodsId;      // 商品ID
    public double price;        // 单价
    /**
     * Defaults to 0 when unset, which makes a revenue derived as price times count 0.
     */
    public int count;           // 数量
    public String currency;     // 货币
    public String name;         // 商品名称

    public LogRequestPayParams() {
    }
}
