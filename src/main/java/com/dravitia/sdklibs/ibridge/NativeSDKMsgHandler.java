package com.dravitia.sdklibs.ibridge;

public interface NativeSDKMsgHandler {
    /**
     * 平台侧收到来自 Java 侧的消息
     */
    void OnHandleJavaMsg(int sdkOpCode, String str, String op);

    void OnReceiveJavaCallback(int sdkOpCode, String failReason, String data);

    void OnReceiveJavaCallback(int sdkOpCode, String errorcode, String failReason, String data);

}
