/*
 * Exposes a ChannelPlugin to script callers through one wrapper object per addon. setPlugin stores
 * the plugin and builds fresh wrappers. init then runs the plugin's initMore; once that succeeds,
 * syncAddons passes the same sinfo to each wrapper field before the caller is answered under
 * fskey. Capability queries go to the plugin and return false while no plugin is set.
 */
package com.dravitia.sdk.isdkplugin.channelplugin;

import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingWrapper;
import com.dravitia.sdk.isdkplugin.advert.AdvertWrapper;
import com.dravitia.sdk.isdkplugin.analytics.AnalyticsWrapper;
import com.dravitia.sdk.isdkplugin.common.ExportMark;
import com.dravitia.sdk.isdkplugin.common.IBaseAddonWrapper;
import com.dravitia.sdk.isdkplugin.customservice.CustomServiceWrapper;
import com.dravitia.sdk.isdkplugin.localpush.LocalPushWrapper;
import com.dravitia.sdk.isdkplugin.sdkcrash.SDKCrashWrapper;
import com.dravitia.sdk.isdkplugin.sdkpush.SDKPushWrapper;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemWrapper;
import com.dravitia.sdk.isdkplugin.servedshop.ServedShopWrapper;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserWrapper;
import com.dravitia.sdk.isdkplugin.shop.ShopWrapper;
import com.dravitia.sdk.isdkplugin.user.UserWrapper;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.lang.reflect.Field;

public class ChannelPluginWrapper {
    /**
     * Null until setPlugin runs; initMore uses it without a check, so setPlugin must be called
     * before init.
     */
    protected ChannelPlugin _plugin;

    protected UserWrapper user = null;
    protected SDKSystemWrapper sdkSystem = null;
    protected ShopWrapper shop = null;
    protected AdTrackingWrapper adTracking = null;
    protected AnalyticsWrapper analytics = null;
    protected AdvertWrapper advert = null;
    protected SDKCrashWrapper sdkCrash = null;
    protected SDKPushWrapper sdkPush = null;
    protected LocalPushWrapper localPush = null;
    protected ServedUserWrapper servedUser = null;
    protected ServedShopWrapper servedShop = null;
    protected CustomServiceWrapper customService = null;

    public ChannelPlugin getPlugin() {
        return _plugin;
    }

    public void setPlugin(ChannelPlugin plugin) {
        this._plugin = plugin;

        // Each call replaces every wrapper with a new instance; the new wrappers have not received
        // initMore until syncAddons runs again.
        createAddons();
    }

    @ExportMark
    public void init(final String fskey, final String sinfo) {
        initMore(fskey, sinfo);
    }

    public void initMore(final String fskey, final String sinfo) {
        final ChannelPluginWrapper self = this;

        _plugin.initMore(sinfo, new TaskCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Wrappers are synced only after the plugin's addons have finished their initMore.
                // The value s is passed through unchanged, and ChannelPlugin.initMore supplies
                // null.
                self.syncAddons(sinfo);

                PluginHelper.callBridgeCallback((fskey), null, s);
            }

            @Override
            public void onFailed(ErrorInfo errorInfo) {
                // On failure the caller is answered under fskey with no result value; onCancel
                // sends nothing back.
                PluginHelper.callBridgeCallback((fskey), null);
            }

            @Override
            public void onCancel(Object o) {
            }
        });
    }

    protected void syncAddons(String sinfo) {
        // Only fields declared on the runtime class itself are scanned; fields inherited from a
        // superclass are not. _plugin and null fields fail the instanceof test and are skipped.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            Object addonWrapper = null;
            try {
                addonWrapper = field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (addonWrapper instanceof IBaseAddonWrapper) {
                ((IBaseAddonWrapper)addonWrapper).initMore(this, sinfo);
            }
        }
    }

    protected void createAddons() {
        this.sdkSystem = new SDKSystemWrapper();
        this.user = new UserWrapper();
        this.shop = new ShopWrapper();
        this.adTracking = new AdTrackingWrapper();
        this.analytics = new AnalyticsWrapper();
        this.advert = new AdvertWrapper();
        this.sdkPush = new SDKPushWrapper();
        this.sdkCrash = new SDKCrashWrapper();
        this.localPush = new LocalPushWrapper();
        this.servedUser = new ServedUserWrapper();
        this.servedShop = new ServedShopWrapper();
        this.customService = new CustomServiceWrapper();
    }

    @ExportMark
    public UserWrapper getUser() {
        return user;
    }

    @ExportMark
    public SDKSystemWrapper getSDKSystem() {
        return sdkSystem;
    }

    @ExportMark
    public ShopWrapper getShop() {
        return shop;
    }

    @ExportMark
    public AdTrackingWrapper getAdTracking() {
        return adTracking;
    }

    @ExportMark
    public AnalyticsWrapper getAnalytics() {
        return analytics;
    }

    @ExportMark
    public AdvertWrapper getAdvert() {
        return advert;
    }

    @ExportMark
    public SDKCrashWrapper getSDKCrash() {
        return sdkCrash;
    }

    @ExportMark
    public SDKPushWrapper getSDKPush() {
        return sdkPush;
    }

    @ExportMark
    public LocalPushWrapper getLocalPush() {
        return localPush;
    }

    @ExportMark
    public ServedUserWrapper getServedUser() {
        return servedUser;
    }

    @ExportMark
    public ServedShopWrapper getServedShop() {
        return servedShop;
    }

    @ExportMark
    public CustomServiceWrapper getCustomService() {
        return customService;
    }

    @ExportMark
    public boolean isModuleSupport(String moduleName) {
        // Returns false rather than throwing when no plugin has been set.
        if (this._plugin != null) {
            return this._plugin.isModuleSupport(moduleName);
        }
        return false;
    }

    @ExportMark
    public boolean isModuleFuncSupport(String moduleName, String funcName) {
        if (this._plugin != null) {
            return this._plugin.isModuleFuncSupport(moduleName, funcName);
        }
        return false;
    }
}
