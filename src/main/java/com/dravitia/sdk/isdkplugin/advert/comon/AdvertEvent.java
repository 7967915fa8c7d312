/*
 * Carries one advert event to a listener: a string key plus a JSON payload.
 */
package com.dravitia.sdk.isdkplugin.advert.comon;

import com.alibaba.fastjson.JSONObject;

public class AdvertEvent {
    public String key = "";
    public JSONObject data = new JSONObject();

    public AdvertEvent(String key, JSONObject data) {
        this.key = key;
        this.data = data;
    }
}
