/*
 * Defines what every advert unit must offer so AdvertUnitsManager can find it by object id,
 * placement id, type and SDK name. The manager drives it through init, load, show, hide and
 * destroy. Results return through TaskCallback objects, and events go to the listener given to
 * setEventListener.
 */
package com.dravitia.sdk.isdkplugin.advert.comon;

import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public interface IAdvertUnit {
    boolean isDebug();

    String getObjectId();

    String getAppId();

    String getSDKName();

    String getAdvertType();

    String getPlacementId();

    AdUnitInfo getInfo();

    AdUnitStatus getStatus();

    AdUnitStyle getStyle();

    boolean isReady();

    boolean isAlive();

    void init(AdCreateInfo createInfo, TaskCallback<AnyResult> taskCallback);

    void load(AnyParams opInfo, TaskCallback<AnyResult> taskCallback);

    void show(AnyParams opInfo, TaskCallback<ShowAdUnityResult> taskCallback);

    void hide();

    void setStyle(AdUnitStyle adUnitStyle);

    /**
     * Optional hook with an empty default, so units that have no click zone can ignore it.
     */
    default void setClickZoneStyle(AdUnitStyle adUnitStyle){};

    void setEventListener(AnyParams opInfo, TaskCallback<AdvertEvent> taskCallback);

    void destroy();
}
