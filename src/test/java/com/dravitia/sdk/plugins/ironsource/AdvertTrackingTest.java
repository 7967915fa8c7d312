package com.dravitia.sdk.plugins.ironsource;

import static com.dravitia.example.GameSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.example.GameSession;
import com.dravitia.example.GameSession.Results;
import com.dravitia.example.ServerStubTestBase;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdk.plugins.probe.addons.MyAdvert;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.stubs.GleeServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The bus's advert tracking as a game meets it: a guest logs in, then a rewarded video served by
 * ironsource loads and shows through GleeSDK.getAdvert(). The probe plugin, first advert plugin in
 * the config, passes the calls to ironsource and adds the eCPM that ironsource does not report.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertTrackingTest extends ServerStubTestBase {

    @Test
    public void rewardedShowIsTrackedInTheLogAndItsEcpmSentOnTheSession() throws Exception {
        // probe is listed before ironsource, which makes it the first advert plugin. Advert calls
        // therefore pass through MyAdvert, which adds the eCPM.
        GameSession.start(server, "gleevisitor", "probe", "gleesdk", "ironsource");
        Results<LoginServerResult> login = new Results<>();
        GleeSDK.getUser().login(new ServedLoginInfo(), login);
        LoginServerResult.ServerData guest = login.awaitSuccess().serverData;

        AdUnitOpInfo rewarded = AdvertTestBase.op("RewardedVideoAdvert", "levelEnd");
        Results<AnyResult> load = new Results<>();
        GleeSDK.getAdvert().loadAdUnit(rewarded, load);
        assertTrue(load.awaitSuccess() instanceof AnyResult);
        Results<ShowAdUnityResult> show = new Results<>();
        GleeSDK.getAdvert().showAdUnit(rewarded, show);
        assertTrue(show.awaitSuccess().couldReward);

        // Load begin (5), loaded (0), shown (1), rewardable (2), each once, with the guest's id.
        await(() -> tracked().size() == 4 && !server.getReceived("user/video").isEmpty()
                && server.getReceived("user/video").get(0).reply != null);
        Map<String, JSONObject> tracked = tracked();
        // The keys are indexes held as strings in a TreeMap, so they sort as text. Indexes 3 and 4
        // are never posted in this flow.
        assertEquals(List.of("0", "1", "2", "5"), List.copyOf(tracked.keySet()));
        assertEquals(List.of("PullRewardVideoAdvertSucceed", "RewardVideoAdvertShownOnce",
                        "RewardVideoAdvertRewardable", "PullRewardVideoAdvertBegin"),
                tracked.values().stream().map(e -> e.getString("eventKey")).toList());
        assertEquals("levelEnd", tracked.get("2").getString("eventName"));
        assertEquals(MyAdvert.ECPM, tracked.get("2").getString("adPreEcpm"));
        assertEquals("" + guest.userId, tracked.get("2").getString("userId"));

        // The eCPM goes to the account server on the guest's session, signed.
        List<GleeServerStub.Received> videos = server.getReceived("user/video");
        assertEquals(1, videos.size());
        GleeServerStub.Received video = videos.get(0);
        // 12.5 is MyAdvert.ECPM ("12.5") sent as a number. videoType 1 is what a rewarded show
        // reports here.
        assertEquals(12.5, video.body.getJSONObject("data").getDoubleValue("videoEcpm"), 0);
        assertEquals(1, video.body.getJSONObject("data").getIntValue("videoType"));
        assertEquals(guest.openId, video.headers.getFirst("openId"));
        assertTrue(video.reply.toJSONString(), video.reply.getBooleanValue("ok"));

        // While the server is unreachable, the next report is retried three times, then dropped.
        server.dropRequests = true;
        GleeSDK.getAdvert().loadAdUnit(rewarded, new Results<>());
        GleeSDK.getAdvert().showAdUnit(rewarded, new Results<>());
        await(() -> maxVideoRetry() >= 3);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            GameSession.idle(100);
        }
        assertEquals(3, maxVideoRetry());
    }

    private static int maxVideoRetry() {
        // Highest "retry" value among all video reports, or -1 if none was received.
        return server.getReceived("user/video").stream().mapToInt(item -> item.body.getIntValue("retry")).max().orElse(-1);
    }

    /**
     * The advert events (eventId "4") posted to log/commonCommit, by index.
     */
    private static Map<String, JSONObject> tracked() {
        // TreeMap orders events by their index string. A repeated index keeps only the last event
        // with that index.
        Map<String, JSONObject> events = new TreeMap<>();
        for (GleeServerStub.Received item : server.getReceived("log/commonCommit")) {
            JSONObject data = item.body.getJSONObject("data");
            if ("4".equals(data.getString("eventId"))) {
                events.put(data.getString("index"), data);
            }
        }
        return events;
    }
}
