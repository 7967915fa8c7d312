package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * 支付完成埋点参数：请求支付的字段加上结果与收入
 */
public class LogPurchasedParams extends LogRequestPayParams {
    public boolean succeed;     // 是否支付成功
    /**
     * The caller sets this; it is not computed here. Price 6.0 with count 2 gives 12.0.
     */
    public double revenue;      // 收入 (price * count)

    public LogPurchasedParams() {
    }
}
