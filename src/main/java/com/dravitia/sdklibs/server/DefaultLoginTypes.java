/*
 * Lists login type names as string constants. Interface fields are implicitly public static final,
 * so classes can read them directly or implement the interface to use them unqualified.
 */
package com.dravitia.sdklibs.server;

public interface DefaultLoginTypes {
    String visitor = "visitor";
    String xiao7 = "xiao7";
    String account = "account";
    String gamecenter = "gamecenter";
    String google = "google";
    String facebook = "facebook";
    String vivoapp = "vivoapp";
    String baiduapp = "baiduapp";
    String chongchong = "chongchong";
    String silent = "silent";
    String lufeifan = "lufeifan";
    String huawei = "huawei";
    String OppoApp = "OppoApp";
    String wxapp = "wxapp";
    String aligame = "aligame";
    String yingyongbaoApp = "yingyongbaoApp";
    String jingyou = "jingyou";
    String meituApp = "meituApp";
    String quick = "quick";
}
