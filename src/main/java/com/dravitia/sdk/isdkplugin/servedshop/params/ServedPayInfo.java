/*
 * Server-billed purchase request that extends the base pay data with a goods id, prices in two
 * currencies and a custom string for server billing.
 */
package com.dravitia.sdk.isdkplugin.servedshop.params;

import com.dravitia.sdk.isdkplugin.shop.params.PayInfo;

/**
 * 服务器计费_计费数据
 * SDK对象转JS对象，要注意对象中不能出现基本类型对象，即使是集合类型也不可以；
 * 否则结果会出现异常，如期望结果：[{"price":0.01}]，结果为这种：[{"price":{}}]
 */
public class ServedPayInfo extends PayInfo {
    public int goodsId;                 // 商品id
    public double priceUSD;             // 美元价格
    public double priceCNY;             // 人民币价格

    public String customExtra;          // 自定义数据（在服务器计费中使用）
}
