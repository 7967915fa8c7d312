/*
 * Extra numeric pay error codes, placed well above the enum's ordinal range.
 */
package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * 扩展错误码
 * 因为errorcode是由java里的枚举数据所转换，所以数值从0开始排序；
 * 所以扩展数值从600开始，给所有枚举数据预留了500个数值空间
 */
public interface PayErrorCodeEx {
    int NOT_CELEBRITY_USER = 600; // 非主播用户
}
