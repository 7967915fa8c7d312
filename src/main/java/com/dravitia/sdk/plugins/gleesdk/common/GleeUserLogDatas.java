/*
 * Holds user and game details copied from the login session and the current game info, ready to be
 * merged into log payloads.
 */
package com.dravitia.sdk.plugins.gleesdk.common;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdklibs.game.GameInfo;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.linsh.utilseverywhere.StringUtils;

public class GleeUserLogDatas {
    /**
     * 通用，日志使用的用户信息
     */
    public String userId;
    public String nickname;
    public int gender;
    public long createTime;
    public long channelId;
    public JSONObject ad;
    public String version;
    public long resVersion;
    public long district_id;

    /**
     * Copies session fields, keeping an existing ad when the session has none; userId is filled
     * from the session only when still empty, so a preset value wins.
     */
    public void collectServerData(LoginServerResult.ServerData userData) {
        if (userData.ad != null) {
            this.ad = userData.ad;
        }
        this.channelId = userData.channelId;
        this.createTime = userData.createTime;
        this.gender = userData.gender;
        this.nickname = userData.nickname;

        if (StringUtils.isEmpty(userId)) {
            userId = "" + userData.userId;
        }
    }

    /**
     * Reads version, resource version and district from the game manager's current game info.
     */
    public void collectGameInfo() {
        GameInfo info = GameManager.getInstance().getGameInfo();
        this.resVersion = info.getResVersion();
        this.version = info.getVersion();
        this.district_id = info.getDistrictId();
    }
}
