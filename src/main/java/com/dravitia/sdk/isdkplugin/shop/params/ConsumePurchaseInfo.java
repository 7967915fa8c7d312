/*
 * Request for consumePurchase that carries the purchase token and the pay way. Plain getters and
 * setters let the JSON mapping in the wrapper fill it.
 */
package com.dravitia.sdk.isdkplugin.shop.params;

public class ConsumePurchaseInfo {
    // 发向paysdk注请求用的商品数据，内容format如下
    //{"orderId":"","packageName":"","productId":"","purchaseTime":0,"purchaseToken":"xxx"}
    // 参考:https://developer.android.com/google/play/billing/billing_library_releases_notes.html#release_1_0
    public String purchaseToken;
    // pay way : GG-Google platform ; CM-People's online ; AT-People's online MM ;
    public String payWay;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }
}
