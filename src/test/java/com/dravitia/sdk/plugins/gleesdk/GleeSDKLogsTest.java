package com.dravitia.sdk.plugins.gleesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.example.GameSession;
import com.dravitia.example.GameSession.Results;
import com.dravitia.example.ServerStubTestBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKExitInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.stubs.GleeServerStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The gleesdk plugin's log jobs as a game reaches them: events through GleeSDK and the bus, posts
 * to the log server stand-in, and the game's callbacks; and the system calls the bus answers.
 */
@RunWith(RobolectricTestRunner.class)
public class GleeSDKLogsTest extends ServerStubTestBase {

    @Before
    public void startGame() throws Exception {
        GameSession.start(server, "gleesdk");
    }

    @Test
    public void eventsReachTheLogServerWithTheFieldsTheCodeBuilds() {
        // The district id is set before any event, so every post below carries 7 as district_id or
        // districtId.
        GleeSDK.getGameInfo().setDistrictId(7);
        Results<LogEventResult> customLogged = new Results<>(), trackLogged = new Results<>();
        Results<LogEventResult> userSetLogged = new Results<>(), userAddLogged = new Results<>();
        GleeSDK.logCustomEvent(event("level_up", "{\"level\":3}"), customLogged);
        GleeSDK.logTrackEvent(event("shop_open", "{\"tab\":\"gems\"}"), trackLogged);
        // The key is "ignored" because user_set posts carry no eventName, as asserted further
        // down; only the data reaches eventParams.
        GleeSDK.logTrackUserSet(event("ignored", "{\"vip\":1}"), userSetLogged);
        GleeSDK.logTrackUserAdd(event("ignored", "{\"gold\":5}"), userAddLogged);
        // All four answers must arrive before the stub's received posts are searched, or a post
        // may not be there yet.
        List.of(customLogged, trackLogged, userSetLogged, userAddLogged).forEach(Results::awaitSuccess);

        // A commonCommit body has appId and point at its top level; the event's own fields sit
        // under data, next to the app, model, district and system info.
        JSONObject custom = findCommon("level_up");
        assertEquals("test-app", custom.getString("appId"));
        assertEquals(404, custom.getIntValue("point"));
        JSONObject data = custom.getJSONObject("data");
        assertEquals(3, data.getIntValue("level"));
        assertEquals("test-app", data.getString("appId"));
        assertEquals("release", data.getString("model"));
        assertEquals(7, data.getIntValue("district_id"));
        assertEquals("android", data.getJSONObject("systemInfo").getString("platform"));
        assertEquals("test", data.getJSONObject("systemInfo").getString("packageTag"));

        JSONObject track = findViper("track");
        assertEquals("shop_open", track.getString("eventName"));
        assertEquals("gems", track.getJSONObject("eventParams").getString("tab"));
        assertEquals(1, track.getIntValue("userId"));
        assertEquals(7, track.getIntValue("districtId"));
        JSONObject userSet = findViper("user_set");
        assertEquals(1, userSet.getJSONObject("eventParams").getIntValue("vip"));
        assertFalse(userSet.containsKey("eventName"));
        assertEquals(5, findViper("user_add").getJSONObject("eventParams").getIntValue("gold"));
    }

    @Test
    public void trackingThroughTheBusReachesTheLogServer() {
        LogCustomEventParams params = new LogCustomEventParams();
        params.key = "pay_step";
        params.data.put("eventId", "88");
        params.data.put("index", "1");
        Results<LogEventResult> logged = new Results<>();
        // The same log path, reached through the bus plugin's ad-tracking module instead of
        // GleeSDK.
        PluginManager.getInstance().getPlugin("bus").getAdTracking().logCustomEvent(params, logged);
        logged.awaitSuccess();
        JSONObject data = findCommon("pay_step").getJSONObject("data");
        assertEquals("88", data.getString("eventId"));
        assertEquals("1", data.getString("index"));
    }

    @Test
    public void systemCallsAnswerThroughTheBus() {
        SDKRequiredPermissionsInfo info = GleeSDK.getRequiredPermissionsInfo();
        // Compared as lists, so READ_PHONE_STATE must be the one and only dynamic permission.
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE), List.of(info.getDynamicPermissions()));
        assertEquals("gleesdk::Analytics", info.dynamicPermissions[0].usages[0]);
        Results<SDKExitInfo> exit = new Results<>();
        GleeSDK.exit(exit);
        // The answer is the failure message, so a wrong exit answer shows in the report.
        assertTrue(exit.answer(), exit.answer().startsWith("success "));
    }

    private static SimpleLogCustomEventParams event(String key, String data) {
        SimpleLogCustomEventParams params = new SimpleLogCustomEventParams();
        params.key = key;
        params.data = data;
        return params;
    }

    /**
     * Returns the first commonCommit body whose data.eventName matches. Throws when there is none,
     * so a missing post fails the test here instead of as a null later.
     */
    private static JSONObject findCommon(String eventName) {
        for (GleeServerStub.Received item : server.getReceived("log/commonCommit")) {
            if (eventName.equals(item.body.getJSONObject("data").getString("eventName"))) {
                return item.body;
            }
        }
        throw new AssertionError("no commonCommit for " + eventName);
    }

    /**
     * Returns the first viperCommit body of the given eventType, or fails the test when none came.
     */
    private static JSONObject findViper(String eventType) {
        for (GleeServerStub.Received item : server.getReceived("log/viperCommit")) {
            if (eventType.equals(item.body.getString("eventType"))) {
                return item.body;
            }
        }
        throw new AssertionError("no viperCommit of type " + eventType);
    }
}
