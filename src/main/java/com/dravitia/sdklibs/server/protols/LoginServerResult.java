/*
 * Holds a login result: the server's session data, the raw JSON, and a per-login-type record that
 * RecordDataHelper saves and loads as JSON through PlatformUtils storage.
 */
package com.dravitia.sdklibs.server.protols;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.androidlibs.NativeInfo;
import com.dravitia.androidlibs.PlatformUtils;

import java.util.ArrayList;

public class LoginServerResult {
    public RecordData recordData;
    public ServerData serverData;
    public JSONObject rawData;

    public static class RecordDataHelper {
        /**
         * The key depends only on type, for example "google" gives "recorddata-login-google", so
         * each login type keeps one record.
         */
        protected static String getStorageName(String type) {
            return "recorddata-login-" + type;
        }

        public static RecordData getRecordData(String type) {
            String text = PlatformUtils.getInstance().load(getStorageName(type));
            if (text != null) {
                return JSON.parseObject(text, RecordData.class);
            }
            return null;
        }

        /**
         * Returns the stored record if one was loaded; otherwise returns a new empty record, which
         * is not saved until setRecordData is called.
         */
        public static RecordData getOrCreateRecordData(String type) {
            RecordData last = getRecordData(type);
            if (isValid(last)) {
                return last;
            }
            return new RecordData();
        }

        public static void setRecordData(String type, RecordData data) {
            PlatformUtils.getInstance().save(getStorageName(type), JSON.toJSONString(data));
        }

        /**
         * Only a null check; a stored record with every field empty still counts as valid.
         */
        public static boolean isValid(RecordData data) {
            return data != null;
        }
    }


    public static class BindInfo {
        public String name;
        public int type;
        public String accountName;
    }

    public static class RecordData {
        public String type;
        public String head;
        public String nickName;
        public long gameRegDate;
        public String accountName;
        public String openId;
        public String token;
        public String gameUserId;
        public ArrayList<BindInfo> bindingInfo;
    }

    public static class VerifiedInfo {
        public String name;
        public String idCard;
        public String birthday;
        public int age;
    }

    public static class ServerData {
        public int heart;
        public String token;
        public String udid;
        public String openId;
        public String gametoken;
        public long userId;
        public String serviceCountry;
        public int gender;
        public String nickname;
        public String profileImg;
        public long dataTimestamp;
        public long serviceTimestamp;
        public long service24Timestamp;
        public String encryptKey;
        public String qa;
        public long createTime;
        public String noticeSign;
        public Boolean verified;
        public VerifiedInfo verifiedInfo;
        public ArrayList<BindInfo> bindingInfo;
        public Boolean holidays;
        public JSONObject ad;
        public JSONObject shareSwitch;
        public int followGzh;
        public long channelId;
        public String custom;
        public LoginCallbackData.GameCurrency gameCurrency;
        public boolean userNew;
        public long backupTime;
        public LoginCallbackData.TableConf tableConf;

        /**
         * Setting the value through this method, rather than the field, also forwards it to
         * NativeInfo; setServiceCountry below does the same.
         */
        public void setUdid(String udid) {
            this.udid = udid;
            NativeInfo.getInstance().setUDID(udid);
        }

        public void setServiceCountry(String serviceCountry) {
            this.serviceCountry = serviceCountry;
            NativeInfo.getInstance().setServiceCountry(serviceCountry);
        }
    }

}
