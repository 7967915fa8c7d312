/*
 * Receives messages and named callbacks from the Java side, each tagged with an integer operation
 * code.
 */
package com.dravitia.sdklibs.ibridge;

public interface NativeSDKMsgHandler {
    /**
     * 平台侧收到来自 Java 侧的消息
     */
    void OnHandleJavaMsg(int sdkOpCode, String eventType, String data);

    void OnReceiveJavaCallback(int sdkOpCode, String funcName, String data);

    void OnReceiveJavaCallback(int sdkOpCode, String funcName, String data, String msg);

}
