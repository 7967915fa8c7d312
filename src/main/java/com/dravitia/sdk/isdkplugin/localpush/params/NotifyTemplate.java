package com.dravitia.sdk.isdkplugin.localpush.params;

/**
 * One local notification. Every field keeps the default shown here when the JSON omits it, e.g. an
 * interval of 5000 ms and identifier "0".
 */
public class NotifyTemplate {
    /**
     * 通知的发送间隔，单位为毫秒
     */
    public long interval = 5_000;
    /**
     * 通知的ID，建议游戏中枚举，便于区分通知
     */
    public String identifier = "0";
    /**
     * 通知的标题内容
     */
    public String title = "标题";
    /**
     * 通知的副标题内容
     */
    public String subtitle = "副标题";
    /**
     * 【仅安卓】：通知在状态栏滚动的内容
     */
    public String ticker = "顶栏副标题";
    /**
     * 【仅安卓】：通知的第三个副标题内容
     */
    public String subText = null;
    /**
     * 通知的内容
     */
    public String content = "内容";
    /**
     * 【仅IOS】：发送通知时携带的额外数据（通常是开发者建立的自定义的字典结构）
     */
    public String userInfo = null;
    /**
     * 通知重复的周期
     * 值为以下类型：
     * FREQUENCY_NONE: 不重复
     * FREQUENCY_DAILY: 每天重复
     * FREQUENCY_MONTHLY: 每月重复
     * FREQUENCY_WEEKLY: 每周重复
     */
    public int repeat = 0;
    /**
     * 通知的声音：
     * 1、【仅安卓】：可以填入客户端资源文件名称
     * 2、【仅iOS】：可以填入CAF格式的声音文件名称
     */
    public String soundName = null;
    /**
     * 通知在IOS上显示的角标（徽标）数
     */
    public int badge = 1;
    /**
     * 通知触发后，是否需要声音提示
     */
    public boolean enableSoundTip = true;
    /**
     * 通知触发后，是否需要震动提示
     */
    public boolean enableVibrateTip = false;
    /**
     * 【仅安卓】：通知触发后，是否需要呼吸灯提示
     */
    public boolean enableLightTip = false;
    /**
     * 通知的有效期
     * AVAILABLE_BACKGROUND: 应用退到后台时有效
     * AVAILABLE_FOREGROUND: 应用在前台时有效
     * AVAILABLE_BACKANDFOREGROUND: 应用在前台和退到后台时都有效
     */
    public int availableStage = AvailableStage.BACKGROUND.getValue();
    /**
     * 【仅安卓】：是否是大文本通知
     */
    public boolean isBigText = true;

    /**
     * The int given to each constant is what availableStage stores. For example, BACKGROUND stores
     * 1, which is the field's default.
     */
    public enum AvailableStage {
        /**
         * 应用退到后台时有效, AVAILABLE_BACKGROUND
         */
        BACKGROUND(1),
        /**
         * 应用在前台时有效, AVAILABLE_FOREGROUND
         */
        FOREGROUND(2),
        /**
         * 应用在前台和退到后台时都有效, AVAILABLE_BACKANDFOREGROUND
         */
        BACKANDFOREGROUND(3);

        /**
         * The stage code, as stored in availableStage.
         */
        public final int code;

        AvailableStage(int code) {
            this.code = code;
        }

        /**
         * 获取枚举值.
         *
         * @return 该枚举实际的表现值
         */
        public int getValue() {
            // Returns the stored code unchanged: 1, 2 or 3.
            return code;
        }

    }
}
