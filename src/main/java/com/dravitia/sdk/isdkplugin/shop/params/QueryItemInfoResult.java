/*
 * Result of queryItemInfo; code stays -1 until an implementation sets it.
 */
package com.dravitia.sdk.isdkplugin.shop.params;

public class QueryItemInfoResult{
    public int code = -1;                   // 支付返回码
    public PayQueryItemInfoResultData data; // 商品购买结果原始参数
    public String message;                  // 支付错误描述
}
