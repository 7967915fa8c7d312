/*
 * Carries the envelope fields shared by SDK server requests. The fields are package-private and
 * SDKHttpClient fills them; the getters expose them when the object is turned into JSON.
 */
package com.dravitia.sdklibs.server;

// server通用的请求参数
public class CommonRequestData {
    String appId;
    String role;
    int index;
    int retry;
    int v;
    String t;
    String name;
    String data;

    public String getAppId() {
        return appId;
    }

    public String getRole() {
        return role;
    }

    public int getIndex() {
        return index;
    }

    public int getRetry() {
        return retry;
    }

    public int getV() {
        return v;
    }

    public String getT() {
        return t;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
