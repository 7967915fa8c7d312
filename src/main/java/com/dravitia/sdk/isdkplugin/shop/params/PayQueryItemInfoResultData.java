/*
 * Purchase details returned inside a query item result: product id, signature, raw purchase data
 * and purchase token, all kept as strings.
 */
package com.dravitia.sdk.isdkplugin.shop.params;

public class PayQueryItemInfoResultData {
    // 商品ID
    public String productId;
    // 签名数据
    public String dataSignature;
    // 购买数据
    // TODO: 校验，参考谷歌支付校验基于购买数据，PaymentSDK（返回数据后/取消支付后）调用consumePurchase；GameDemo（服务器校验成功后）调用consumePurchase
    public String purchaseData;
    // 谷歌查询参数，https://developer.android.com/google/play/billing/billing_reference.html#getSkuDetails
    public String purchaseToken;
}
