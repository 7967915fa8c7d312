/*
 * Advert module for IronSource. When an activity is created, it applies debug and ad-network
 * metadata options and fetches the advertiser id on a background task. Once that id arrives, it
 * initialises the IronSource SDK. It also creates one rewarded video unit and one interstitial
 * unit at that point. Each created unit is a concrete class for its advert type and is registered
 * in a MyAdvertUnitsManager under that type. Load, show, hide, destroy, style, status, readiness
 * and event calls are all forwarded to that manager. createAdUnit returns the existing unit for
 * types the manager treats as single-instance and builds a new one otherwise.
 */
package com.dravitia.sdk.plugins.ironsource.addons;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.dravitia.androidlibs.NativeInfo;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.comon.IAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitQueryInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertPreloadInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.ironsource.addons.adverts.BannerAdvertUnit;
import com.dravitia.sdk.plugins.ironsource.addons.adverts.InterstitialAdvertUnit;
import com.dravitia.sdk.plugins.ironsource.addons.adverts.RewardAdvertUnit;
import com.dravitia.sdk.plugins.ironsource.addons.utils.MyAdvertUnitsManager;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.EmptyTaskCallback;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

public class MyAdvert extends AdvertBase {
    public static String TAG = "MyAdvert";
    protected ChannelPlugin _plugin;
    /**
     * Holds every unit created by createAdUnitRaw; the forwarding methods below reach units only
     * through it.
     */
    protected MyAdvertUnitsManager manager = new MyAdvertUnitsManager();

    @Override
    public void init(ChannelPlugin channelPlugin) {
        //广告对象的初始化，强制要求实现

        _plugin = channelPlugin;

            // The platform configs come from MySDKConfig, so its init must already have run.
            manager.setPlatformConfigs(MySDKConfig.inst.adPlatformConfigs);
    }

    /**
     * Called from the channel plugin's onActivityCreated, so it runs on the main thread.
     */
    public void initOnActivityCreated(Activity activity) {
        if (MySDKConfig.inst.isDebug) {
            IronSource.setAdaptersDebug(true);
            IronSource.shouldTrackNetworkState(activity, true);
        }
        // Lets IronSource check and log the adapter integration for this activity.
        IntegrationHelper.validateIntegration(activity);


        // IronSource.init is deferred to the task's onPostExecute, which runs on the main thread
        // only after this method returns, so the metadata calls and unit creation below happen
        // before the SDK is initialised.
        startIronSourceInitTask(activity);

        // Any exception from the metadata calls is logged and skipped, so unit creation below
        // still takes place.
        try {
            // Each Facebook cache flag is written only when it is enabled, whereas the AdMob and
            // AppLovin keys are always written, as "true" or "false".
            if( MySDKConfig.inst.enableFacebookISCacheFlagIcon ) {
                IronSource.setMetaData("Facebook_IS_CacheFlag","ICON");
            }
            if( MySDKConfig.inst.enableFacebookISCacheFlagImage) {
                IronSource.setMetaData("Facebook_IS_CacheFlag","IMAGE");
            }
            if( MySDKConfig.inst.enableFacebookISCacheFlagVideo) {
                IronSource.setMetaData("Facebook_IS_CacheFlag","VIDEO");
            }

            if ( MySDKConfig.inst.enableAdMobTFCD ) {
                IronSource.setMetaData("AdMob_TFCD", "true");
            } else {
                IronSource.setMetaData("AdMob_TFCD", "false");
            }

            if ( MySDKConfig.inst.enableAdMobTFUA ) {
                IronSource.setMetaData("AdMob_TFUA", "true");
            } else {
                IronSource.setMetaData("AdMob_TFUA", "false");
            }

            if ( MySDKConfig.inst.enableAppLovin_AgeRestrictedUser ) {
                IronSource.setMetaData("AppLovin_AgeRestrictedUser", "true");
            } else {
                IronSource.setMetaData("AppLovin_AgeRestrictedUser", "false");
            }
        }
        catch (Exception e) {
            Log.e(TAG, "set extra options failed:", e);
        }

        // Created through createAdUnitRaw with an empty callback, so these are always new units
        // and their results are discarded.
        AdCreateInfo rewardedInfo = new AdCreateInfo();
        rewardedInfo.advertType = "RewardedVideoAdvert";
        createAdUnitRaw(rewardedInfo, new EmptyTaskCallback<CreateAdUnitResult>());

        AdCreateInfo interstitialInfo = new AdCreateInfo();
        interstitialInfo.advertType = "InterstitialAdvert";
        createAdUnitRaw(interstitialInfo, new EmptyTaskCallback<CreateAdUnitResult>());
    }

    /**
     * The device id serves as the IronSource user id; the SDK is started on the main activity with
     * the configured app key for rewarded video, banner and interstitial units.
     */
    protected void initIronSourceSDK() {
        String userId = NativeInfo.getInstance().getDeviceId();

        IronSource.setUserId(userId);

        System.out.println("ironsource init userID =" + userId);


        IronSource.init(PluginHelper.getMainActivity(), MySDKConfig.inst.appkey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.INTERSTITIAL);
    }

    /**
     * Fetching the advertiser id runs off the main thread; onPostExecute then sets it and
     * initialises the SDK back on the main thread.
     */
    protected void startIronSourceInitTask(final Activity activity) {
        new AsyncTask<Void, Void, String>() {
            /**
             *  在后台获取广告ID，完成后再初始化 IronSource
             * */
            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(activity);
            }

            @Override
            protected void onPostExecute(String advertiserId) {
                // A null or empty advertiser id falls back to the literal "userId" as the dynamic
                // user id.
                if (TextUtils.isEmpty(advertiserId)) {
                    advertiserId = "userId";
                }
                System.out.println("IronSource-advertisingId:" + advertiserId);
                IronSource.setDynamicUserId(advertiserId);

                initIronSourceSDK();
            }
        }.execute();
    }

    /**
     * Used to resolve the string resource for the invalid-type error message.
     */
    protected Context getContext() {
        return PluginHelper.getMainActivity();
    }

    @Override
    public boolean isAdvertTypeSupported(String advertType) {
        // equals is called on advertType, so a null type throws NullPointerException.
        return advertType.equals("RewardedVideoAdvert")
                || advertType.equals("InterstitialAdvert")
                || advertType.equals("BannerAdvert");
    }

    @Override
    public void preloadAdvert(AdvertPreloadInfo params, TaskCallback<AnyResult> callbacks) {
        // No preload work is done; success is reported immediately with AnyResult.defaultValue.
        callbacks.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void setAdPlatformConfigs(AdPlatformConfigs params, TaskCallback<AnyResult> callbacks) {
        // The configs passed in are ignored; the ones set in init stay in use.
        callbacks.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void createAdUnit(final AdCreateInfo params, final TaskCallback<CreateAdUnitResult> callbacks) {

        // params go through the manager's fixAdCreateInfo before advertType is read.
        manager.fixAdCreateInfo(params);
        if (manager.isSingleToneAdvertType(params.advertType)) {
            // 单实例广告类型，我们直接 query 而不是 create
            AdUnitQueryInfo queryInfo = new AdUnitQueryInfo();
            queryInfo.advertType = params.advertType;

            // The result is used without a null check, so a single-instance type needs an existing
            // unit, such as those made in initOnActivityCreated.
            IAdvertUnit au = manager.queryOneSingleToneUnit(queryInfo);
            CreateAdUnitResult result = new CreateAdUnitResult();

            result.info.unitId = au.getObjectId();
            result.info.advertType = au.getAdvertType();
            result.info.placementId = au.getPlacementId();
            result.info.sdkName = au.getSDKName();

            callbacks.onSuccess(result);
            return;
        }

        createAdUnitRaw(params, callbacks);
    }

    /**
     * Builds a unit for RewardedVideoAdvert, InterstitialAdvert or BannerAdvert; any other type
     * reports INVALID_ADVERT_TYPE_TO_CREATE with code -1 through the callback.
     */
    public void createAdUnitRaw(AdCreateInfo params, final TaskCallback<CreateAdUnitResult> callbacks) {

        manager.fixAdCreateInfo(params);
        IAdvertUnit unit = null;
        if ("RewardedVideoAdvert".equals(params.advertType)) {
            RewardAdvertUnit rewardUnit = new RewardAdvertUnit();
            unit = rewardUnit;
            rewardUnit.initWithSDK(_plugin.getSDKName());
        } else if ("InterstitialAdvert".equals(params.advertType)) {
            InterstitialAdvertUnit interstitialUnit = new InterstitialAdvertUnit();
            unit = interstitialUnit;
            interstitialUnit.initWithSDK(_plugin.getSDKName());
        } else if ("BannerAdvert".equals(params.advertType)) {
            BannerAdvertUnit bannerUnit = new BannerAdvertUnit();
            unit = bannerUnit;
            bannerUnit.initWithSDK(_plugin.getSDKName());
        } else {
            Log.e(TAG, "invalid advertType to create");
        }

        if (unit != null) {
            // The unit is registered before its init completes, so the manager already holds it
            // even if init later fails.
            manager.putAdUnit(params.advertType, unit);

            // A final copy, so the anonymous callback can read the unit's ids when init succeeds.
            final IAdvertUnit advertUnit = unit;
            unit.init(params, new TaskCallback<AnyResult>() {
                @Override
                public void onSuccess(AnyResult data) {
                    CreateAdUnitResult result = new CreateAdUnitResult();
                    result.info.unitId = advertUnit.getObjectId();
                    result.info.advertType = advertUnit.getAdvertType();
                    result.info.placementId = advertUnit.getPlacementId();
                    result.info.sdkName = advertUnit.getSDKName();
                    callbacks.onSuccess(result);
                }

                @Override
                public void onFailed(ErrorInfo error) {
                    callbacks.onFailed(error);
                }
            });
            return;
        } else {
            // The message text is looked up from the string resource
            // ironsource_advert_invalid_type_to_create in the main activity's context.
            callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "ironsource_advert_invalid_type_to_create")),
                            "INVALID_ADVERT_TYPE_TO_CREATE", -1));
            return;
        }
    }

    @Override
    public void loadAdUnit(AdUnitOpInfo params, TaskCallback<AnyResult> callbacks) {
        // This and the remaining operations pass their arguments to the manager unchanged.
        manager.loadAdUnit(params, callbacks);
    }

    @Override
    public void showAdUnit(AdUnitOpInfo params, TaskCallback<ShowAdUnityResult> callbacks) {
        manager.showAdUnit(params, callbacks);
    }

    @Override
    public void hideAdUnit(AdUnitOpInfo params, TaskCallback<AnyResult> callbacks) {
        manager.hideAdUnit(params, callbacks);
    }

    @Override
    public void destroyAdUnit(AdUnitOpInfo params, TaskCallback<AnyResult> callbacks) {
        manager.destroyAdUnit(params, callbacks);
    }

    @Override
    public void setAdUnitStyle(SetAdUnitStyleInfo params, final TaskCallback<AdUnitStyle> callbacks) {
        manager.setAdUnitStyle(params, callbacks);
    }

    @Override
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo params, final TaskCallback<AdUnitStyle> callbacks) {

        manager.setAdUnitClickZoneStyle(params, callbacks);
    }

    @Override
    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo params) {
        return manager.getAdUnitStatus(params);
    }

    @Override
    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo params) {
        return manager.getAdUnitInfo(params);
    }

    @Override
    public void setAdUnitEventListener(AdUnitOpInfo params, final TaskCallback<AdvertEvent> callbacks) {
        manager.setAdUnitEventListener(params, callbacks);
    }

    @Override
    public boolean isAdUnitReady(AdUnitOpInfo params) {
        return manager.isAdUnitReady(params);
    }

    @Override
    public boolean isAdUnitAlive(AdUnitOpInfo params) {
        return manager.isAdUnitAlive(params);
    }
}
