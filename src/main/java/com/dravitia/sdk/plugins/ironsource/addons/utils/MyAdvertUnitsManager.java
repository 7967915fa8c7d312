/*
 * Keeps rewarded and interstitial units in a separate one-per-type list and sends units of other
 * types to the inherited manager. Lookups try that list first and then fall back to the base
 * lookup. Removal leaves these units in place, so they stay registered as long as the manager.
 * showAdUnit turns a show request into ShowAdvertParams for the unit it finds.
 */
package com.dravitia.sdk.plugins.ironsource.addons.utils;

import android.util.Log;

import com.dravitia.sdk.isdkplugin.advert.comon.AdvertUnitsManager;
import com.dravitia.sdk.isdkplugin.advert.comon.IAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitQueryInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

import java.util.ArrayList;

public class MyAdvertUnitsManager extends AdvertUnitsManager {
    protected ArrayList<IAdvertUnit> singleToneAdvertUnits = new ArrayList<>();

    /**
     * advertType must be non-null, since equals is called on it.
     */
    public boolean isSingleToneAdvertType(String advertType) {
        return advertType.equals("RewardedVideoAdvert")
                || advertType.equals("InterstitialAdvert");
    }

    /**
     * Returns the first registered unit of the matching type, so a second unit put for the same
     * type is never returned here; returns null for other types or when none was put.
     */
    public IAdvertUnit queryOneSingleToneUnit(AdUnitQueryInfo adUnitQueryInfo) {
        if (isSingleToneAdvertType(adUnitQueryInfo.advertType)) {
            for (IAdvertUnit advertUnit : singleToneAdvertUnits) {
                if (advertUnit.getAdvertType().equals(adUnitQueryInfo.advertType)) {
                    return advertUnit;
                }
            }

            Log.e(TAG, "cannot find valid advert unit for target advertType: " + adUnitQueryInfo.advertType);
        }

        return null;
    }

    @Override
    protected IAdvertUnit queryOneUnit(AdUnitQueryInfo adUnitQueryInfo) {
        IAdvertUnit singleToneRet = queryOneSingleToneUnit(adUnitQueryInfo);
        if (singleToneRet != null)
            return singleToneRet;
        return super.queryOneUnit(adUnitQueryInfo);
    }

    /**
     * The type passed here picks the list, while lookup and removal use the unit's own
     * getAdvertType, so the two need to agree.
     */
    public void putAdUnit(String advertType, IAdvertUnit advertUnit) {
        if (isSingleToneAdvertType(advertType)) {
            singleToneAdvertUnits.add(advertUnit);
        } else {
            super.putAdUnit(advertUnit);
        }
    }

    @Override
    public void removeAdUnit(IAdvertUnit unit) {
        if (!isSingleToneAdvertType(unit.getAdvertType())) {
            super.removeAdUnit(unit);
        }
    }

    @Override
    public void showAdUnit(final AdUnitOpInfo adUnitOpInfo, final TaskCallback<ShowAdUnityResult> taskCallback) {

        // With no matching unit the method returns without calling taskCallback.
        IAdvertUnit advertUnit = queryOneUnit(adUnitOpInfo.queryInfo);

        if (advertUnit != null) {
            ShowAdvertParams showAdvertParams = new ShowAdvertParams();
            showAdvertParams.scene = adUnitOpInfo.opInfo.scene;
            showAdvertParams.placementId = adUnitOpInfo.queryInfo.placementId;
            advertUnit.show(showAdvertParams, taskCallback);
        }
    }
}
