/*
 * Gives advert units shared state and default behaviour: identity fields copied from the create
 * info, a unique object id, ready and alive flags, a style and one event listener. Subclasses
 * supply load, show, hide and setStyle. They fire events through triggerEvent, which forwards them
 * to the listener stored by setEventListener. destroy marks the unit dead through onDestroy.
 */
package com.dravitia.sdk.isdkplugin.advert.comon;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.common.MySymbol;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

abstract public class BaseAdvertUnit implements IAdvertUnit {
    private static final String TAG = "BaseAdvertUnit";

    protected boolean isDebug = false;
    protected AdUnitStatus status = new AdUnitStatus();

    protected boolean ready = false;
    protected boolean alive = true;

    /**
     * Made once per instance, so a query by unitId picks out exactly this unit.
     */
    protected String objectId = MySymbol.genUniqueId();
    protected String advertType;
    protected String appId;
    protected String placementId;
    /**
     * Empty by default and not set by init, so a subclass must assign it for sdkName queries to
     * match.
     */
    protected String sdkName = "";

    protected AdUnitStyle style = new AdUnitStyle();

    protected TaskCallback<AdvertEvent> eventTaskCallback = null;

    /**
     * Copies identity fields only: it never calls taskCallback and leaves ready false, so
     * signalling completion is up to subclasses.
     */
    @Override
    public void init(AdCreateInfo createInfo, TaskCallback<AnyResult> taskCallback) {
        this.advertType = createInfo.advertType;
        this.appId = createInfo.appId;
        this.placementId = createInfo.placementId;

        this.isDebug = createInfo.isDebug;
    }

    @Override
    public boolean isDebug() {
        return this.isDebug;
    }

    @Override
    public AdUnitStatus getStatus() {
        return this.status;
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    @Override
    public boolean isAlive() {
        return this.alive;
    }

    @Override
    public String getObjectId() {
        return this.objectId;
    }

    @Override
    public String getPlacementId() {
        return this.placementId;
    }

    @Override
    public String getAppId() {
        return this.appId;
    }

    @Override
    public String getSDKName() {
        return this.sdkName;
    }

    @Override
    public String getAdvertType() {
        return this.advertType;
    }

    @Override
    public AdUnitInfo getInfo() {
        // Builds a new object on each call, so changing it does not change the unit.
        AdUnitInfo info = new AdUnitInfo();
        info.appId = this.getAppId();
        info.placementId = this.getPlacementId();
        info.advertType = this.getAdvertType();
        info.sdkName = this.getSDKName();
        return info;
    }

    @Override
    public AdUnitStyle getStyle() {
        // Returns the unit's own style object, so changes made by the caller reach the unit.
        return style;
    }

    @Override
    public void setEventListener(AnyParams params, TaskCallback<AdvertEvent> taskCallback) {
        this.eventTaskCallback = taskCallback;
    }

    /**
     * 依赖 eventTaskCallback
     */
    protected void triggerEvent(String key, JSONObject data) {
        // Swaps in an empty object so listeners never receive null data.
        if (data == null) {
            data = new JSONObject();
        }
        // Events fired before a listener is set are dropped.
        if (this.eventTaskCallback != null) {
            this.eventTaskCallback.onSuccess(new AdvertEvent(key, data));
        }
    }

    protected void onDestroy() {
        // A repeated destroy logs an error and otherwise just clears the flag again.
        if (!this.alive) {
            Log.e(TAG, "advert unit redundant destroy !!");
        }
        this.alive = false;
    }

    @Override
    public void destroy() {
        this.onDestroy();
    }
}
