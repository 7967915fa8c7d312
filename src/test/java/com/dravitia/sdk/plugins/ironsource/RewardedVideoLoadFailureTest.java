package com.dravitia.sdk.plugins.ironsource;

import static org.junit.Assert.assertEquals;

import com.dravitia.example.GameSession.Results;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A rewarded video the ad SDK cannot fetch at its init. Its own class, so the ad SDK starts
 * uninitialised and serves no video afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoLoadFailureTest extends AdvertTestBase {

    @Test
    public void aLoadWaitingForInitFailsWhenTheFetchFails() {
        Results<AnyResult> load = new Results<>();
        GleeSDK.getAdvert().loadAdUnit(op("RewardedVideoAdvert", "levelEnd"), load);
        // The failure is injected after the load is queued but before the held init runs, so the
        // fetch at init fails. The waiting load then fails with the not-loaded message.
        IronSource.failNextLoad(new IronSourceError(9, "no fill"));
        background.runAll();
        ErrorInfo error = load.awaitFailure();
        assertEquals("ADVERT_LOAD_ERROR_FAILED", error.reason);
        assertEquals("The advert has not been loaded yet.", error.message);
    }
}
