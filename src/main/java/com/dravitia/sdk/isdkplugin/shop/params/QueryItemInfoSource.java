package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * 商品信息请求参数; no fields yet, any JSON fields are dropped on parsing.
 */
public class QueryItemInfoSource {
}
