/*
 * Declares what the platform side must provide to the Java SDK. This covers checking and returning
 * its main activity, the package name, and conversion from JSON to objects. It also covers
 * forwarding events and named callbacks with string or object data, showing a message, and
 * registering the NativeSDKMsgHandler through which Java messages reach the platform.
 */
package com.dravitia.sdklibs.ibridge;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

/**
 * 平台侧 Bridge 桥接类
 */
public interface IPlatformBridge {


    boolean isMainActivity(Activity activity);

    /**
     * 调用导入平台的 BridgeHandler
     */
    void notifyBridgeHandler(String eventType, Object data);

    void notifyBridgeHandler(String eventType, String data);

    Activity getMainActivity();

    String getPackageName();

    <T> T toJavaObject(JSON jsonData, Class<T> clazz);

    <T> T toJavaObject(String jsonData, Class<T> clazz);

    /**
     * 调用导入平台的回调
     */
    void callBridgeCallback(String funcName, String data, Object extData);

    void callBridgeCallback(String funcName, String data, String msg);

    void callBridgeCallback(String funcName, String data);

    void showMsg(String msg);

    /**
     * 由平台侧设置 Java 侧消息回调接口
     */
    void setMsgBridgeHandler(NativeSDKMsgHandler sdkMsgCallback);
}
