/*
 * Lists payment channel names as string constants, implicitly public static final; OppoApp holds
 * the same text as the login type of that name.
 */
package com.dravitia.sdklibs.server;

public interface DefaultPayWays {
    String xiao7 = "xiao7";
    String AliPay = "AliPay";
    String WechatPay = "WechatPay";
    String GooglePay = "GooglePay";
    String IosPay = "IosPay";
    String UnifiedSdk = "UnifiedSdk";
    String AliGameAppPay = "AliGameAppPay";
    String YYBPay = "YYBPay";
    String meituAppPay = "meituAppPay";
    String VivoAppPay = "VivoAppPay";
    String BaiduAppPay = "BaiduAppPay";
    String OppoApp = "OppoApp";
}
