/*
 * Builds callbacks that forward each task outcome to the script bridge through
 * PluginHelper.callBridgeCallback. Each call is tagged with the caller's key and the outcome name,
 * so a reply carries the key its request came with.
 */
package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class WrapperHelper {
    public static <T> TaskCallback<T> genNormalCallbacks(String skey) {
        return new TaskCallback<T>() {
            @Override
            public void onSuccess(T data) {
                PluginHelper.callBridgeCallback(skey, "onSuccess", data);
            }

            @Override
            public void onFailed(ErrorInfo e) {
                PluginHelper.callBridgeCallback(skey, "onFailed", e);
            }

            @Override
            public void onCancel(Object data) {
                // Cancel sends only the key and the event name; the data argument is dropped.
                PluginHelper.callBridgeCallback(skey, "onCancel");
            }
        };
    }


    /**
     * Same forwarding as genNormalCallbacks, for callbacks whose failure type is a specific
     * ErrorInfo subtype F.
     */
    public static <T, F extends ErrorInfo> FTaskCallback<T, F> genNormalFCallbacks(String skey) {
        return new FTaskCallback<T, F>() {
            @Override
            public void onSuccess(T data) {
                PluginHelper.callBridgeCallback(skey, "onSuccess", data);
            }

            @Override
            public void onFailed(F e) {
                PluginHelper.callBridgeCallback(skey, "onFailed", e);
            }

            @Override
            public void onCancel(Object data) {
                PluginHelper.callBridgeCallback(skey, "onCancel");
            }
        };
    }
}
