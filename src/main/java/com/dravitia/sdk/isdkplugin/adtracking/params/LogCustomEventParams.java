package com.dravitia.sdk.isdkplugin.adtracking.params;

import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.HashMap;

/**
 * 自定义埋点事件：事件标识加字符串键值数据
 */
public class LogCustomEventParams {
    /**
     * 事件标识
     */
    public String key;

    /**
     * 事件数据; never null after construction, so callers can put into it directly.
     */
    public HashMap<String, String> data = new HashMap<>();

    /**
     * Copies key and data (as JSON text) into the simple form used by analytics and LogTyper.
     * Not named like a getter, so it stays out of the JSON form of this object.
     */
    public SimpleLogCustomEventParams toSimpleEvent() {
        // Only key and data are copied; the simple form carries data as one JSON string.
        SimpleLogCustomEventParams simple = new SimpleLogCustomEventParams();
        simple.key = key;
        // data is public and may be set to null; then simple.data keeps its default.
        if (data != null) {
            // For example, a map with level=3 becomes {"level":"3"}.
            simple.data = PluginHelper.toJSONString(data);
        }
        return simple;
    }
}
