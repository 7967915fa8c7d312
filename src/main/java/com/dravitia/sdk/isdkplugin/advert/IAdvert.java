package com.dravitia.sdk.isdkplugin.advert;

import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertPreloadInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * 广告模块
 * Unit operations find their unit through AdUnitOpInfo.queryInfo (or SetAdUnitStyleInfo.queryInfo).
 */
public interface IAdvert extends ISDKAddon {
    /**
     * 是否支持该广告类型 (an AdvertType value)
     */
    boolean isAdvertTypeSupported(String advertType);

    /**
     * 预加载广告
     */
    void preloadAdvert(AdvertPreloadInfo info, TaskCallback<AnyResult> callback);

    /**
     * 设置广告平台配置
     */
    void setAdPlatformConfigs(AdPlatformConfigs configs, TaskCallback<AnyResult> callback);

    /**
     * 创建广告单元; the result identifies the new unit
     */
    void createAdUnit(AdCreateInfo info, TaskCallback<CreateAdUnitResult> callback);

    /**
     * 加载广告单元
     */
    void loadAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callback);

    /**
     * 展示广告单元
     */
    void showAdUnit(AdUnitOpInfo info, TaskCallback<ShowAdUnityResult> callback);

    /**
     * 隐藏广告单元
     */
    void hideAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callback);

    /**
     * 销毁广告单元
     */
    void destroyAdUnit(AdUnitOpInfo info, TaskCallback<AnyResult> callback);

    /**
     * 设置广告单元样式
     */
    void setAdUnitStyle(SetAdUnitStyleInfo info, TaskCallback<AdUnitStyle> callback);

    /**
     * 广告单元状态
     */
    AdUnitStatus getAdUnitStatus(AdUnitOpInfo info);

    /**
     * 广告单元信息
     */
    AdUnitInfo getAdUnitInfo(AdUnitOpInfo info);

    /**
     * 监听广告单元事件; onSuccess fires once per event, so the callback is called repeatedly.
     */
    void setAdUnitEventListener(AdUnitOpInfo info, TaskCallback<AdvertEvent> callback);

    /**
     * 设置广告单元点击区域样式
     */
    void setAdUnitClickZoneStyle(SetAdUnitStyleInfo info, TaskCallback<AdUnitStyle> callback);

    /**
     * 广告单元是否已加载可展示
     */
    boolean isAdUnitReady(AdUnitOpInfo info);

    /**
     * 广告单元是否存活 (not destroyed)
     */
    boolean isAdUnitAlive(AdUnitOpInfo info);
}
