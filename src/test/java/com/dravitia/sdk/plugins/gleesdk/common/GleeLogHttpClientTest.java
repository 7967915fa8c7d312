package com.dravitia.sdk.plugins.gleesdk.common;

import static com.dravitia.sdk.plugins.gleesdk.GleeTestGame.awaitResults;
import static com.dravitia.sdk.plugins.gleesdk.GleeTestGame.recorder;
import static org.junit.Assert.assertEquals;

import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdk.plugins.gleesdk.GleeTestGame;
import com.dravitia.stubs.GleeServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A log post that cannot reach the server ends in the game's onFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class GleeLogHttpClientTest {

    @Test
    public void aPostToADownServerReachesTheGamesOnFailed() throws Exception {
        GleeServerStub server = GleeServerStub.start();
        server.stop();
        GleeTestGame.start(server.getBaseUrl());
        SimpleLogCustomEventParams params = new SimpleLogCustomEventParams();
        params.key = "lost";
        GleeSDK.logCustomEvent(params, recorder("custom"));
        GleeSDK.logTrackEvent(params, recorder("track"));
        GleeSDK.logTrackUserSetOnce(params, recorder("user_setOnce"));
        assertEquals(List.of("custom failed", "track failed", "user_setOnce failed"), awaitResults(3));
    }
}
