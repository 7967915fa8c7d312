/*
 * Shows an ironSource banner inside a full-screen RelativeLayout laid over the host's main view
 * group. init creates that container once and builds an AdvertListener whose agent passes each
 * BannerListener callback on to the listeners it holds. That agent is bound to every banner this
 * unit creates. setStyle places the container and rebuilds the banner, while load creates a banner
 * if none exists, installs a one-shot load listener and starts the ironSource load. show and hide
 * only switch the container's visibility, and onDestroy tears both down. Every other method reads
 * mExpressContainer or listener, so init must run first.
 */
package com.dravitia.sdk.plugins.ironsource.addons.adverts;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitResultInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.plugins.ironsource.addons.utils.AdvertListener;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.linsh.utilseverywhere.ScreenUtils;

public class BannerAdvertUnit extends BaseAdvertUnit {
    protected String TAG = "BannerAdvertUnit";

    /**
     * Built in init. Its advertListenerAgent is the one listener bound to each banner, and load
     * swaps in its per-load listener through it.
     */
    protected AdvertListener<BannerListener> listener = null;
    /**
     * Current banner layout. It is null before the first load or setStyle and after
     * destoryBannerContainer, and reCreateBannerContainer replaces it.
     */
    IronSourceBannerLayout banner = null;
    /**
     * While this is true, load answers with a duplicate-loading error instead of starting a load.
     */
    protected boolean isLoading = false;

    /**
     * Created once in init and covering the whole main view group. show and hide toggle it,
     * setStyle moves it, and onDestroy removes it.
     */
    private RelativeLayout mExpressContainer;
    /**
     * Default size values, screen width by 200. setStyle overwrites both.
     */
    private float expressViewWidth = ScreenUtils.getScreenWidth();
    private float expressViewHeight = 200;

    /**
     * Stores the SDK name and the fixed advertType "BannerAdvert" in fields inherited from
     * BaseAdvertUnit.
     */
    public void initWithSDK(String sdkName) {
        this.sdkName = sdkName;
        this.advertType = "BannerAdvert";
    }

    @Override
    public void init(AdCreateInfo config, final TaskCallback<AnyResult> initTaskCallback) {
        super.init(config, initTaskCallback);
        // The null check keeps a repeated init from stacking a second container in the main view
        // group.
        if (mExpressContainer == null) {
            mExpressContainer = new RelativeLayout(getActivty());
            // The container fills the main view, so the x, y and gravity values set in setStyle
            // place the banner relative to the whole screen.
            PluginHelper.getMainViewGroup().addView(mExpressContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // An AdvertListener is built around a BannerListener whose methods do nothing. Its
        // advertListenerAgent field is assigned just below.
        final AdvertListener<BannerListener> listenerAgent = new AdvertListener<>(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onBannerAdClicked() {
            }

            @Override
            public void onBannerAdScreenPresented() {
            }

            @Override
            public void onBannerAdScreenDismissed() {
            }

            @Override
            public void onBannerAdLeftApplication() {
            }
        }, null);

        listener = listenerAgent;

        // Each callback is forwarded to every entry of listenerAgent.advertListeners in turn.
        // Banners are bound only to this agent, so changing those entries changes who hears events
        // without rebinding the banner.
        listener.advertListenerAgent = new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                for (BannerListener l : listenerAgent.advertListeners) {
                    l.onBannerAdLoaded();
                }
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                for (BannerListener l : listenerAgent.advertListeners) {
                    l.onBannerAdLoadFailed(ironSourceError);
                }
            }

            @Override
            public void onBannerAdClicked() {
                for (BannerListener l : listenerAgent.advertListeners) {
                    l.onBannerAdClicked();
                }
            }

            @Override
            public void onBannerAdScreenPresented() {
                for (BannerListener l : listenerAgent.advertListeners) {
                    l.onBannerAdScreenPresented();
                }
            }

            @Override
            public void onBannerAdScreenDismissed() {
                for (BannerListener l : listenerAgent.advertListeners) {
                    l.onBannerAdScreenDismissed();
                }
            }

            @Override
            public void onBannerAdLeftApplication() {
                for (BannerListener l : listenerAgent.advertListeners) {
                    l.onBannerAdLeftApplication();
                }
            }
        };
        // Init reports success without creating a banner; setStyle or load creates one.
        initTaskCallback.onSuccess(AnyResult.defaultValue);
    }

    /**
     * Clearing the field after ironSource destroys the banner makes the next load create a new
     * one.
     */
    public void destoryBannerContainer() {
        if (banner != null) {
            IronSource.destroyBanner(banner);
            banner = null;
        }

    }

    /**
     * Destroys any current banner, then creates a new one on the given activity. The new banner
     * goes in at child index 0 of the container, full width with wrap-content height. The shared
     * agent is then bound to it.
     */
    public void reCreateBannerContainer(Activity activity, ISBannerSize size) {
        if (banner != null) {
            destoryBannerContainer();
        }
        // This local shadows the field. The field is assigned only after the listener is bound.
        IronSourceBannerLayout banner = IronSource.createBanner(activity, ISBannerSize.SMART);
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mExpressContainer.addView(banner, 0, bannerLayoutParams);
        banner.setBannerListener(listener.advertListenerAgent);
        this.banner = banner;
    }

    @Override
    public void load(AnyParams loadParams, final TaskCallback<AnyResult> loadTaskCallback) {
        // Without a banner, as before setStyle, one is created here.
        if (banner == null) {
            reCreateBannerContainer(getActivty(), ISBannerSize.BANNER);
        }
        // The duplicate check runs after a missing banner has already been created, so a rejected
        // load can still leave a new banner in place.
        if (isLoading) {
            loadTaskCallback.onFailed(new ErrorInfo(PluginHelper.getStringXMLStringByName("ironsource_advert_already_loading"), "ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
            return;
        }
        final BannerAdvertUnit self = this;
        // Success and failure set ready and reset the load listener, so a later auto-refresh does
        // not answer this load again.
        listener.setOnLoadListener(new BannerListener() {

            @Override
            public void onBannerAdLoaded() {
                listener.resetOnLoadListener();
                self.ready = true;
                loadTaskCallback.onSuccess(new AnyResult());
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                listener.resetOnLoadListener();
                self.ready = false;
                loadTaskCallback.onFailed(new ErrorInfo(ironSourceError.getErrorMessage(), ironSourceError.getErrorCode()));
            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        // The outcome comes back through the agent bound in reCreateBannerContainer to the load
        // listener set above.
        IronSource.loadBanner(banner);
    }

    @Override
    public void show(AnyParams showParams, TaskCallback<ShowAdUnityResult> showTaskCallback) {
        // Show completes at once and does not wait on ironSource. It reveals the container, emits
        // OnAdvertShown with a new AdUnitResultInfo, then reports success.
        mExpressContainer.setVisibility(View.VISIBLE);
        AdUnitResultInfo adUnitResultInfo = new AdUnitResultInfo();
        showTaskCallback.onEvent(new TaskEventBundle<>("OnAdvertShown", adUnitResultInfo));
        showTaskCallback.onSuccess(new ShowAdUnityResult());
    }

    @Override
    public void hide() {
        // GONE takes the container out of layout but leaves the banner and its load state as they
        // are.
        mExpressContainer.setVisibility(View.GONE);
    }


    @Override
    public void setStyle(AdUnitStyle style) {
        Log.e("Banner Advert Unit =>", "设置style");
        this.style = style;
        // Only a positive width is used. A null or 0 width falls back to the SMART width, and so
        // does -5.
        if (this.style.width != null && this.style.width > 0) {
            expressViewWidth = this.style.width;
        } else {
            expressViewWidth = ISBannerSize.SMART.getWidth();
        }

        // The height follows the same rule as the width: a non-positive or null height falls back
        // to the SMART height.
        if (this.style.height != null && this.style.height > 0) {
            expressViewHeight = this.style.height;
        } else {
            expressViewHeight =  ISBannerSize.SMART.getHeight();
        }
        // A non-negative x moves the whole container with setX. Otherwise its children are centred
        // horizontally, so x = -1 gives a centred banner.
        if (this.style.x != null && this.style.x >= 0) {
            mExpressContainer.setX(this.style.x);
        } else {
            mExpressContainer.setHorizontalGravity(Gravity.CENTER);
        }
        // A non-negative y moves the container with setY. Otherwise children sit at the bottom, so
        // a null y puts the banner at the screen's bottom edge.
        if (this.style.y != null && this.style.y >= 0) {
            mExpressContainer.setY(this.style.y);
        } else {
            mExpressContainer.setVerticalGravity(Gravity.BOTTOM);
        }
        // Each style change rebuilds the banner. The float size is truncated to int here, so a
        // width of 320.7 becomes 320.
        reCreateBannerContainer(getActivty(), new ISBannerSize((int) expressViewWidth, (int) expressViewHeight));
    }


    @Override
    protected void onDestroy() {
        // The banner is destroyed before its container leaves the view tree, and only then does
        // the base teardown run.
        destoryBannerContainer();
        PluginHelper.getMainViewGroup().removeView(mExpressContainer);
        super.onDestroy();
    }

    /**
     * Each call fetches the activity afresh from PluginHelper rather than caching it.
     */
    protected Activity getActivty() {
        return PluginHelper.getMainActivity();
    }

}
