package com.dravitia.sdk.plugins.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravitia.sdk.isdkplugin.advert.IAdvert;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdklibs.common.AnyResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The rewarded video as a game reaches it through GleeSDK.getAdvert(), from before the ad SDK's
 * init to the reward. Its own class, so the ad SDK starts uninitialised.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdvertTest extends AdvertTestBase {

    @Test
    public void loadWaitsForInitThenShowRewardsAndCloses() {
        IAdvert advert = GleeSDK.getAdvert();
        AdUnitOpInfo rewarded = op("RewardedVideoAdvert", "levelEnd");

        Recorder<ShowAdUnityResult> early = new Recorder<>();
        advert.showAdUnit(rewarded, early);
        assertEquals(1, early.got.size());
        assertTrue(early.got.get(0), early.got.get(0).contains("NOT_LOADED_YET")
                && early.got.get(0).contains("The advert has not been loaded yet."));

        Recorder<AnyResult> load = new Recorder<>();
        advert.loadAdUnit(rewarded, load);
        Recorder<AnyResult> second = new Recorder<>();
        advert.loadAdUnit(rewarded, second);
        assertTrue(load.got.isEmpty());
        assertTrue(second.got.get(0), second.got.get(0).contains("ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
        startIronSource();
        assertEquals(List.of("success {}"), load.got);

        Recorder<CreateAdUnitResult> created = new Recorder<>();
        advert.createAdUnit(new AdCreateInfo("RewardedVideoAdvert"), created);
        assertTrue(created.got.get(0), created.got.get(0).contains("\"placementId\":\"rv-placement\"")
                && created.got.get(0).contains("\"sdkName\":\"ironsource\""));
        assertEquals("rv-placement", advert.getAdUnitInfo(rewarded).placementId);
        assertTrue(advert.getAdUnitStatus(rewarded) != null && advert.isAdUnitReady(rewarded)
                && advert.isAdUnitAlive(rewarded));

        Recorder<AdvertEvent> events = new Recorder<>();
        advert.setAdUnitEventListener(rewarded, events);
        Recorder<ShowAdUnityResult> show = new Recorder<>();
        advert.showAdUnit(rewarded, show);
        assertEquals(2, show.got.size());
        assertEquals("event OnAdvertShown", show.got.get(0));
        assertTrue(show.got.get(1), show.got.get(1).contains("\"couldReward\":true")
                && show.got.get(1).contains("\"isEnded\":true"));
        assertEquals(List.of("success {\"data\":{},\"key\":\"OnAdvertShown\"}"), events.got);
    }
}
