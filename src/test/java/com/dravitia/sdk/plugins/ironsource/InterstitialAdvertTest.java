package com.dravitia.sdk.plugins.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravitia.example.GameSession.Results;
import com.dravitia.sdk.isdkplugin.advert.IAdvert;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdklibs.common.AnyResult;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The interstitial through GleeSDK.getAdvert(), with the ad SDK's load and show failures. Its own
 * class: a second main activity in one process would make a second interstitial unit.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdvertTest extends AdvertTestBase {

    @Test
    public void interstitialLoadFailsThenLoadsShowsAndCloses() {
        startIronSource();
        IAdvert advert = GleeSDK.getAdvert();
        AdUnitOpInfo interstitial = op("InterstitialAdvert", "menu");
        Results<CreateAdUnitResult> created = new Results<>();
        advert.createAdUnit(new AdCreateInfo("InterstitialAdvert"), created);
        assertTrue(created.got.get(0), created.got.get(0).contains("\"placementId\":\"it-placement\"")
                && created.got.get(0).contains("\"sdkName\":\"ironsource\""));

        // The injected error applies to the next load only. Its code and message reach the failure
        // answer, and the unit stays not ready.
        IronSource.failNextLoad(new IronSourceError(7, "no fill"));
        Results<AnyResult> load = new Results<>();
        advert.loadAdUnit(interstitial, load);
        assertEquals(1, load.got.size());
        assertTrue(load.got.get(0), load.got.get(0).contains("\"code\":7") && load.got.get(0).contains("no fill"));
        assertFalse(advert.isAdUnitReady(interstitial));
        // The same Results is reused, so the second answer sits at index 1.
        advert.loadAdUnit(interstitial, load);
        assertEquals("success {}", load.got.get(1));
        assertTrue(advert.isAdUnitReady(interstitial));

        // A failed show answers once with ADVERT_SHOW_ERROR_FAILED and the SDK's message, and
        // sends no shown event.
        IronSource.failNextShow(new IronSourceError(8, "player error"));
        Results<ShowAdUnityResult> failed = new Results<>();
        advert.showAdUnit(interstitial, failed);
        assertEquals(1, failed.got.size());
        assertTrue(failed.got.get(0), failed.got.get(0).contains("ADVERT_SHOW_ERROR_FAILED")
                && failed.got.get(0).contains("player error"));

        // The listener is attached after the failed show, so it records only the successful show's
        // event.
        Results<AdvertEvent> events = new Results<>();
        advert.setAdUnitEventListener(interstitial, events);
        Results<ShowAdUnityResult> show = new Results<>();
        advert.showAdUnit(interstitial, show);
        // The shown event arrives before success. An interstitial reports couldReward false.
        assertEquals(2, show.got.size());
        assertEquals("event OnAdvertShown", show.got.get(0));
        assertTrue(show.got.get(1), show.got.get(1).startsWith("success ") && show.got.get(1).contains("\"couldReward\":false"));
        assertEquals(List.of("success {\"data\":{},\"key\":\"OnAdvertShown\"}"), events.got);
    }
}
