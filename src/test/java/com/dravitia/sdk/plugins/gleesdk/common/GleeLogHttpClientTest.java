package com.dravitia.sdk.plugins.gleesdk.common;

import com.dravitia.example.GameSession;
import com.dravitia.example.GameSession.Results;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.stubs.GleeServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A log post that gets no whole reply, or cannot reach the server, ends in the game's onFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class GleeLogHttpClientTest {

    @Test
    public void aPostWithACutReplyOrToADownServerReachesTheGamesOnFailed() throws Exception {
        // This test starts its own stub instead of using a shared one, because it stops it part
        // way through.
        GleeServerStub server = GleeServerStub.start();
        // With "cut", the stub sends replies that break off, so no post gets a whole reply.
        server.badReplies = "cut";
        GameSession.start(server, "gleesdk");
        SimpleLogCustomEventParams params = new SimpleLogCustomEventParams();
        // Only the key is set; the failure has to come from the transport, not from the content.
        params.key = "lost";
        // First pass: the server is up but cuts its replies. Second pass: the server is stopped.
        // Both must end in onFailed for all three calls.
        for (boolean down : new boolean[]{false, true}) {
            if (down) {
                server.stop();
            }
            Results<LogEventResult> custom = new Results<>(), track = new Results<>(), userSetOnce = new Results<>();
            GleeSDK.logCustomEvent(params, custom);
            GleeSDK.logTrackEvent(params, track);
            GleeSDK.logTrackUserSetOnce(params, userSetOnce);
            List.of(custom, track, userSetOnce).forEach(Results::awaitFailure);
        }
    }
}
