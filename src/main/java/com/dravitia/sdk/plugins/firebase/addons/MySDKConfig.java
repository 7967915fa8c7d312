/*
 * Singleton for plugin settings; its init, called from MyAdTracking.init, sets nothing.
 */
package com.dravitia.sdk.plugins.firebase.addons;

/**
 * 你可以添加自己的配置，由于插件里面没有固定的配置形式，你可以根据实际情况写各种配置
 */
public class MySDKConfig {

    public static MySDKConfig inst = new MySDKConfig();

    public void init() {

    }
}
