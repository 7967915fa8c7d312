/*
 * Keeps a list of advert units and routes load, show, hide, destroy, style and status requests to
 * the first unit that matches a query. Each operation finds its unit through queryOneUnit, where a
 * null query field matches any unit, and then passes the work to that unit. fixAdCreateInfo reads
 * platformConfigs, so setPlatformConfigs must run before it. Units join the list through putAdUnit
 * and leave it when destroyAdUnit runs.
 */
package com.dravitia.sdk.isdkplugin.advert.comon;

import android.util.Log;

import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitQueryInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AdvertUnitsManager {
    public static String TAG = "AdvertUnitsManager";
    /**
     * Units in the order they were added; queryOneUnit scans from the front, so when several units
     * match, the earliest one wins.
     */
    protected ArrayList<IAdvertUnit> advertUnits = new ArrayList<>();

    protected AdPlatformConfigs platformConfigs;

    public void setPlatformConfigs(AdPlatformConfigs platformConfigs) {
        this.platformConfigs = platformConfigs;
    }

    /**
     * Changes createInfo in place: a null appId and a null or empty placementId take defaults from
     * platformConfigs.
     */
    public void fixAdCreateInfo(AdCreateInfo createInfo) {
        // Only a null appId is replaced; an empty string is kept as it is.
        if (createInfo.appId == null) {
            createInfo.appId = this.platformConfigs.appId;
        }

        if (createInfo.placementId == null || createInfo.placementId.isEmpty()) {
            if (createInfo.advertType != null) {
                try {
                    Class configsClass = this.platformConfigs.getClass();
                    // The field name is built from the advert type, e.g. "RewardedVideoAdvert"
                    // gives defaultRewardedVideoAdvertPlacementId; getField sees only public
                    // fields.
                    Field field = configsClass.getField("default" + createInfo.advertType + "PlacementId");
                    Object fieldValue = field.get(this.platformConfigs);
                    String defaultPlacementId = fieldValue.toString();
                    // Only a non-empty default replaces the placement id; an empty one leaves it
                    // unset for the check below.
                    if (defaultPlacementId != null && !defaultPlacementId.equals("")) {
                        createInfo.placementId = defaultPlacementId;
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                }

                // An advert type with no matching field ends in the empty catch, so this log is
                // the only sign that no placement id was found.
                if (createInfo.placementId == null || createInfo.placementId.isEmpty()) {
                    Log.e(TAG, "invalid placementId for create advert unit: <" + createInfo.placementId + ">");
                }
            }
        }
    }

    /**
     * Returns the first unit whose object id, placement id, type and SDK name all match, with null
     * query fields matching anything. An all-null query returns the first unit in the list, and an
     * empty list gives null.
     */
    protected IAdvertUnit queryOneUnit(AdUnitQueryInfo queryInfo) {
        for (IAdvertUnit unit : this.advertUnits) {
            boolean matchUnitId = queryInfo.unitId == null || unit.getObjectId().equals(queryInfo.unitId);
            boolean matchPlacementId = queryInfo.placementId == null || unit.getPlacementId().equals(queryInfo.placementId);
            boolean matchAdvertType = queryInfo.advertType == null || unit.getAdvertType().equals(queryInfo.advertType);
            boolean matchSDKName = queryInfo.sdkName == null || unit.getSDKName().equals(queryInfo.sdkName);
            if (matchUnitId && matchPlacementId && matchAdvertType && matchSDKName) {
                return unit;
            }
        }

        return null;
    }

    /**
     * Adds with no duplicate check, so the same unit can be listed twice and matched twice.
     */
    public void putAdUnit(IAdvertUnit adUnit) {
        advertUnits.add(adUnit);
    }

    /**
     * Removes only the first occurrence; a null from destroyAdUnit is found only if null was
     * itself added.
     */
    public void removeAdUnit(IAdvertUnit adUnit) {
        if (advertUnits.contains(adUnit))
            advertUnits.remove(adUnit);
    }

    /**
     * When no unit matches, taskCallback is never called.
     */
    public void loadAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> taskCallback) {
        IAdvertUnit adUnit = this.queryOneUnit(opInfo.queryInfo);
        if (adUnit != null) {
            adUnit.load(opInfo.opInfo, taskCallback);
        }
    }

    public void showAdUnit(AdUnitOpInfo opInfo, TaskCallback<ShowAdUnityResult> taskCallback) {
        IAdvertUnit adUnit = this.queryOneUnit(opInfo.queryInfo);
        if (adUnit != null) {
            adUnit.show(opInfo.opInfo, taskCallback);
        }
    }

    /**
     * Reports success whether or not a unit matched.
     */
    public void hideAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> taskCallback) {
        IAdvertUnit adUnit = this.queryOneUnit(opInfo.queryInfo);
        if (adUnit != null) {
            adUnit.hide();
        }
        if (taskCallback != null) {
            taskCallback.onSuccess(AnyResult.defaultValue);
        }
    }

    /**
     * Destroys the unit, then takes it off the list; success is reported even when nothing
     * matched.
     */
    public void destroyAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> taskCallback) {
        IAdvertUnit adUnit = this.queryOneUnit(opInfo.queryInfo);
        if (adUnit != null) {
            adUnit.destroy();
        }
        this.removeAdUnit(adUnit);

        if (taskCallback != null) {
            taskCallback.onSuccess(AnyResult.defaultValue);
        }
    }

    /**
     * The callback receives the unit's style after setStyle, or the requested style when no unit
     * matched.
     */
    public void setAdUnitStyle(SetAdUnitStyleInfo params, TaskCallback<AdUnitStyle> taskCallback) {
        AdUnitQueryInfo queryInfo = params.queryInfo;

        IAdvertUnit adUnit = this.queryOneUnit(queryInfo);
        if (adUnit != null) {
            adUnit.setStyle(params.styleInfo);
        }

        if (taskCallback != null) {
            taskCallback.onSuccess(adUnit != null ? adUnit.getStyle() : params.styleInfo);
        }
    }

    /**
     * The callback always receives the requested style, not what the unit ends up with.
     */
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo params, TaskCallback<AdUnitStyle> taskCallback) {
        AdUnitQueryInfo queryInfo = params.queryInfo;

        IAdvertUnit adUnit = this.queryOneUnit(queryInfo);
        if (adUnit != null) {
            adUnit.setClickZoneStyle(params.styleInfo);
        }

        if (taskCallback != null) {
            taskCallback.onSuccess(params.styleInfo);
        }
    }

    /**
     * Returns null when no unit matches.
     */
    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo opInfo) {
        IAdvertUnit adUnit = this.queryOneUnit(opInfo.queryInfo);
        if (adUnit != null) {
            return adUnit.getStatus();
        }

        return null;
    }

    /**
     * Builds info from the unit's getters when getInfo returns null; BaseAdvertUnit.getInfo never
     * returns null, so this fallback only serves other implementations.
     */
    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo opInfo) {
        IAdvertUnit adUnit = this.queryOneUnit(opInfo.queryInfo);
        if (adUnit != null) {
            AdUnitInfo unitInfo = adUnit.getInfo();
            if (unitInfo == null) {
                unitInfo = new AdUnitInfo();
                unitInfo.appId = adUnit.getAppId();
                unitInfo.placementId = adUnit.getPlacementId();
                unitInfo.advertType = adUnit.getAdvertType();
                unitInfo.sdkName = adUnit.getSDKName();
            }
            return unitInfo;
        }

        return null;
    }

    /**
     * Replaces the unit's listener; BaseAdvertUnit stores only one, so a second call drops the
     * first.
     */
    public void setAdUnitEventListener(AdUnitOpInfo opInfo, TaskCallback<AdvertEvent> eventTaskCallback) {
        IAdvertUnit adUnit = this.queryOneUnit(opInfo.queryInfo);
        adUnit.setEventListener(opInfo.opInfo, eventTaskCallback);
    }

    /**
     * Reads the ready flag, which BaseAdvertUnit leaves false until a subclass sets it.
     */
    public boolean isAdUnitReady(AdUnitOpInfo opInfo) {
        IAdvertUnit adUnit = this.queryOneUnit(opInfo.queryInfo);
        return adUnit.isReady();
    }

    /**
     * True until the unit's destroy runs, in BaseAdvertUnit units.
     */
    public boolean isAdUnitAlive(AdUnitOpInfo opInfo) {
        IAdvertUnit adUnit = this.queryOneUnit(opInfo.queryInfo);
        return adUnit.isAlive();
    }
}
