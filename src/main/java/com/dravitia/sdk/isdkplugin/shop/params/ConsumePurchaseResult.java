package com.dravitia.sdk.isdkplugin.shop.params;

/**
 * Empty result of consumePurchase; callers get only success or failure.
 */
public class ConsumePurchaseResult {
}
