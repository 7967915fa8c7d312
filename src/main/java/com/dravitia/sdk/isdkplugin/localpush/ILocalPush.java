package com.dravitia.sdk.isdkplugin.localpush;

import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveAllLocalNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * Local notification addon. Every operation except isPushEnabled answers through its TaskCallback
 * rather than a return value. isPushEnabled answers synchronously.
 */
public interface ILocalPush extends ISDKAddon {

    /**
     * 添加本地推送
     *
     * @param params   推送消息列表
     * @param callback 如果有错误信息不会触发success，具体信息看reason。
     */
    void addPushes(AddNotifiesParams params, TaskCallback<AnyResult> callback);

    /**
     * 根据本地推送消息的ID来移除通知
     *
     * @param params   推送消息ID列表
     * @param callback 如果有错误信息不会触发success，具体信息看reason
     */
    void removePushesByID(RemoveLocalNotifiesParams params, TaskCallback<AnyResult> callback);

    /**
     * 移除所有的通知
     *
     * @param params   无参数
     * @param callback 无参数回调
     */
    void removeAllPushes(RemoveAllLocalNotifiesParams params, TaskCallback<AnyResult> callback);

    /**
     * 检查推送是否开启
     *
     * @return 当前是否开启
     */
    boolean isPushEnabled();

    /**
     * 启用推送
     *
     * @param params   无参数
     * @param callback 无参数回调
     */
    void enablePush(AnyParams params, TaskCallback<AnyResult> callback);

    /**
     * 禁用推送
     *
     * @param params   无参数
     * @param callback 无参数回调
     */
    void disablePush(AnyParams params, TaskCallback<AnyResult> callback);

}
