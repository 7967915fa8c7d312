/*
 * Holds the game's resource version, version string and district id; each keeps its fixed starting
 * value until its setter is called.
 */
package com.dravitia.sdklibs.game;

public class GameInfo {
    protected long resVersion = -1;
    protected String version = "";
    protected long districtId = -99999;

    public long getResVersion() {
        return resVersion;
    }

    public void setResVersion(long resVersion) {
        this.resVersion = resVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }
}
