package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * 渠道方支付结果原始数据
 */
public class PayResultRaw {
    /**
     * 渠道方返回码; 0 until a channel sets it.
     */
    public int responseCode;
}
