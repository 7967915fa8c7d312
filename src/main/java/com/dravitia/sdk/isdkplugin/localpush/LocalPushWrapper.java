/*
 * Bridges string-based calls into the local push add-on: each method parses its json argument into
 * the matching params class with PluginHelper.toJavaObject. It then forwards the result to
 * _plugin.getLocalPush() together with callbacks built from callbackId. Results come back through
 * those callbacks, except for isPushEnabled, which answers synchronously with a JSON string. The
 * add-on instance is fetched anew on every call rather than kept here.
 */
package com.dravitia.sdk.isdkplugin.localpush;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.isdkplugin.common.BaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.common.WrapperHelper;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveAllLocalNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * 本地推送的包装器.
 * 用于处理 JS 传递过来的调用请求，并进行反序列化之类的动作，再交给本地推送插件响应.
 */
public class LocalPushWrapper extends BaseAddonWrapper {

    /**
     * 添加本地推送
     *
     * @param callbackId 回调的标识
     * @param json       参数的字符串形式
     */
    public void addPushes(String callbackId, String json) {
        AddNotifiesParams params = PluginHelper.toJavaObject(json, AddNotifiesParams.class);
        // The callbacks from genNormalCallbacks tie the add-on's eventual result back to the
        // caller that sent this callbackId.
        _plugin.getLocalPush().addPushes(
                params,
                WrapperHelper.genNormalCallbacks(callbackId)
        );
    }

    /**
     * 根据本地推送消息的ID来移除通知
     *
     * @param callbackId 回调的标识
     * @param json       参数的字符串形式
     */
    public void removePushesByID(String callbackId, String json) {
        RemoveLocalNotifiesParams params = PluginHelper.toJavaObject(json, RemoveLocalNotifiesParams.class);
        _plugin.getLocalPush().removePushesByID(
                params,
                WrapperHelper.genNormalCallbacks(callbackId)
        );
    }

    /**
     * 移除所有的通知
     *
     * @param callbackId 回调的标识
     * @param json       参数的字符串形式
     */
    public void removeAllPushes(String callbackId, String json) {
        // RemoveAllLocalNotifiesParams declares no fields, so the json carries no options for this
        // call.
        RemoveAllLocalNotifiesParams params = PluginHelper.toJavaObject(json, RemoveAllLocalNotifiesParams.class);
        _plugin.getLocalPush().removeAllPushes(
                params,
                WrapperHelper.genNormalCallbacks(callbackId)
        );
    }

    /**
     * 检查推送是否开启
     *
     * @param callbackId 回调的标识
     * @return 当前是否开启
     */
    public String isPushEnabled(String callbackId) {
        // No callback here: the boolean is returned at once, and fastjson renders it as "true" or
        // "false".
        return JSON.toJSONString(_plugin.getLocalPush().isPushEnabled());
    }

    /**
     * 启用推送
     *
     * @param callbackId 回调的标识
     * @param json       参数的字符串形式
     */
    public void enablePush(String callbackId, String json) {
        // enablePush and disablePush take generic AnyParams, since the interface defines no
        // dedicated params class for them.
        AnyParams params = PluginHelper.toJavaObject(json, AnyParams.class);
        _plugin.getLocalPush().enablePush(
                params,
                WrapperHelper.genNormalCallbacks(callbackId)
        );
    }

    /**
     * 禁用推送
     *
     * @param callbackId 回调的标识
     * @param json       参数的字符串形式
     */
    public void disablePush(String callbackId, String json) {
        AnyParams params = PluginHelper.toJavaObject(json, AnyParams.class);
        _plugin.getLocalPush().disablePush(
                params,
                WrapperHelper.genNormalCallbacks(callbackId)
        );
    }

}
