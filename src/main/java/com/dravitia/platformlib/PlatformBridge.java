package com.dravitia.platformlib;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.dravitia.androidlibs.SimpleWidgets;
import com.dravitia.sdklibs.ibridge.IPlatformBridge;
import com.dravitia.sdklibs.ibridge.NativeSDKMsgHandler;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Android side of the platform bridge: answers the main activity from ActivityProxy, converts
 * JSON with fastjson, and forwards callbacks and notifications to the NativeSDKMsgHandler set by
 * the platform (dropped while none is set). Object payloads are sent as JSON text, String
 * payloads as they are.
 */
public class PlatformBridge implements IPlatformBridge {
    /** Op code of callBridgeCallback messages. */
    public static final int OPCODE_CALLBACK = 1;
    /** Op code of notifyBridgeHandler messages. */
    public static final int OPCODE_NOTIFY = 2;

    /**
     * Volatile and copied to a local before use, so setMsgBridgeHandler(null) between the check
     * and the call cannot lead to a null dereference.
     */
    private volatile NativeSDKMsgHandler msgHandler = null;

    public PlatformBridge() {
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        // Compares identity, not equals. A recreated main activity is a new object and does not
        // match until initMainActivity records it.
        return activity != null && activity == ActivityProxy.getMainActivity();
    }

    @Override
    public void notifyBridgeHandler(String eventType, Object data) {
        // Converted first and then sent through the String overload, so both forms reach the
        // handler the same way.
        notifyBridgeHandler(eventType, toText(data));
    }

    @Override
    public void notifyBridgeHandler(String eventType, String data) {
        NativeSDKMsgHandler handler = msgHandler;
        if (handler != null) {
            handler.OnHandleJavaMsg(OPCODE_NOTIFY, eventType, data);
        }
    }

    @Override
    public Activity getMainActivity() {
        return ActivityProxy.getMainActivity();
    }

    @Override
    public String getPackageName() {
        return PluginHelper.getAppContext().getPackageName();
    }

    @Override
    public <T> T toJavaObject(JSON jsonData, Class<T> clazz) {
        return JSON.toJavaObject(jsonData, clazz);
    }

    @Override
    public <T> T toJavaObject(String jsonData, Class<T> clazz) {
        return JSON.parseObject(jsonData, clazz);
    }

    @Override
    public void callBridgeCallback(String funcName, String data, Object extData) {
        // extData is converted to text and passed on as msg.
        callBridgeCallback(funcName, data, toText(extData));
    }

    @Override
    public void callBridgeCallback(String funcName, String data, String msg) {
        NativeSDKMsgHandler handler = msgHandler;
        if (handler != null) {
            handler.OnReceiveJavaCallback(OPCODE_CALLBACK, funcName, data, msg);
        }
    }

    @Override
    public void callBridgeCallback(String funcName, String data) {
        NativeSDKMsgHandler handler = msgHandler;
        if (handler != null) {
            // The two-argument handler call is used, which differs from passing a null msg through
            // the three-argument overload.
            handler.OnReceiveJavaCallback(OPCODE_CALLBACK, funcName, data);
        }
    }

    @Override
    public void showMsg(String msg) {
        SimpleWidgets.getInstance().toast(msg);
    }

    @Override
    public void setMsgBridgeHandler(NativeSDKMsgHandler sdkMsgCallback) {
        // null detaches the handler. Later callbacks and notifications are dropped, not queued.
        msgHandler = sdkMsgCallback;
    }

    /**
     * null stays null, a String is kept as is, anything else becomes JSON text.
     */
    private static String toText(Object value) {
        if (value == null || value instanceof String) {
            // A null value casts to String without error, so both cases share this return.
            return (String) value;
        }
        // For example, a map holding a=1 becomes the text {"a":1}.
        return JSON.toJSONString(value);
    }
}
