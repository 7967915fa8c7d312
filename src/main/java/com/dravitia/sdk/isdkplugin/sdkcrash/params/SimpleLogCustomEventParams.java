/*
 * Custom event holder whose data defaults to an empty JSON object string.
 */
package com.dravitia.sdk.isdkplugin.sdkcrash.params;

public class SimpleLogCustomEventParams {
    /**
     * 自定义事件数据
     */
    public String data = "{}";
    /**
     * 事件标识
     */
    public String key;
}
