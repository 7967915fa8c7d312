package com.dravitia.sdk.isdkplugin.customservice.params;

/**
 * 在线聊天服务系统参数类
 */
public class OpenConversationInfo {
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 用户名称
     */
    public String userName;
}
