/*
 * Response model for a login callback, whose data holds the user's session values, profile,
 * timestamps and settings, with nested currency and table settings types that
 * LoginServerResult.ServerData also uses.
 */
package com.dravitia.sdklibs.server.protols;

public class LoginCallbackData extends NormalResponseData<LoginCallbackData.ResultData> {

    public static class GameCurrency {
        public String gold;
        public String seed;
        public String diamond;
    }

    public static class TableConf {
        public String tableSign;
    }

    public static class ResultData {
        public String token;
        public String openId;
        public String gametoken;
        public long userId;
        public int gender;
        public String profileImg;
        public String nickname;
        public long dataTimestamp;

        public long serviceTimestamp;
        public long service24Timestamp;
        public int heart;
        public String encryptKey;
        public String qa;
        public long createTime;
        public String noticeSign;
        public Object ad;
        public Object shareSwitch;
        public int followGzh;
        public long channelId;
        public String custom;

        /**
         * Initialised here, and on tableConf below, so a new instance never has these nested
         * objects null.
         */
        public GameCurrency gameCurrency = new GameCurrency();
        public boolean userNew;
        public long backupTime;
        public TableConf tableConf = new TableConf();
    }
}
