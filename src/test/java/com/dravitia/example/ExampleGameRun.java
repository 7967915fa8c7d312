package com.dravitia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.utils.AppInfo;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the example game on Robolectric's device: the Application loads the SDK, the main
 * Activity starts and what the SDK logs is printed. Every configured plugin is loaded and the
 * outside SDKs behind them have been started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApp.class)
public class ExampleGameRun {

    @Test
    public void startsTheGame() throws Exception {
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        // Ads load asynchronously, so this waits until a rewarded video is available before
        // checking anything.
        GameSession.await(IronSource::isRewardedVideoAvailable);
        // "bus" is checked on its own, in addition to the configured plugins below.
        assertNotNull(PluginManager.getInstance().getPlugin("bus"));
        for (AppInfo.SDKConfig config : PluginHelper.getAppInfo().sdkConfigs) {
            // The config name is the failure message, so a missing plugin is named.
            assertNotNull(config.name, PluginManager.getInstance().getPlugin(config.name));
        }
        assertTrue(IronSource.isRewardedVideoAvailable());
        // Must match the Facebook app id in the sample config.
        assertEquals("fb-test-app", FacebookSdk.getApplicationId());
        assertNotNull(CrashReport.appId);
        assertTrue(AppsFlyerLib.getInstance().starts > 0);
        // At least one analytics event must have been logged during startup.
        assertTrue(FirebaseAnalytics.getInstance(null).loggedEvents.size() > 0);
        System.out.println("example game started with plugins " + PluginManager.getInstance().getSDKVersionList());
    }
}
