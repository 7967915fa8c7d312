package com.dravitia.sdk.plugins.gleesdk;

import static com.dravitia.sdk.plugins.gleesdk.GleeTestGame.awaitResults;
import static com.dravitia.sdk.plugins.gleesdk.GleeTestGame.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.stubs.GleeServerStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The gleesdk plugin's log jobs as a game reaches them: events through GleeSDK and the bus, posts
 * to the log server stand-in, and the game's callbacks; and the system calls the bus answers.
 */
@RunWith(RobolectricTestRunner.class)
public class GleeSDKLogsTest {
    private static GleeServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GleeServerStub.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startGame() throws Exception {
        GleeTestGame.start(server.getBaseUrl());
    }

    @Test
    public void eventsReachTheLogServerWithTheFieldsTheCodeBuilds() {
        GleeSDK.getGameInfo().setDistrictId(7);
        GleeSDK.logCustomEvent(event("level_up", "{\"level\":3}"), recorder("custom"));
        GleeSDK.logTrackEvent(event("shop_open", "{\"tab\":\"gems\"}"), recorder("track"));
        GleeSDK.logTrackUserSet(event("ignored", "{\"vip\":1}"), recorder("user_set"));
        GleeSDK.logTrackUserAdd(event("ignored", "{\"gold\":5}"), recorder("user_add"));
        assertEquals(List.of("custom ok", "track ok", "user_add ok", "user_set ok"), awaitResults(4));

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
        PluginManager.getInstance().getPlugin("bus").getAdTracking().logCustomEvent(params, recorder("adTracking"));
        assertEquals(List.of("adTracking ok"), awaitResults(1));
        JSONObject data = findCommon("pay_step").getJSONObject("data");
        assertEquals("88", data.getString("eventId"));
        assertEquals("1", data.getString("index"));
    }

    @Test
    public void systemCallsAnswerThroughTheBus() {
        SDKRequiredPermissionsInfo info = GleeSDK.getRequiredPermissionsInfo();
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE), List.of(info.getDynamicPermissions()));
        assertEquals("gleesdk::Analytics", info.dynamicPermissions[0].usages[0]);
        GleeSDK.exit(recorder("exit"));
        assertEquals(List.of("exit ok"), GleeTestGame.results);
    }

    private static SimpleLogCustomEventParams event(String key, String data) {
        SimpleLogCustomEventParams params = new SimpleLogCustomEventParams();
        params.key = key;
        params.data = data;
        return params;
    }

    private static JSONObject findCommon(String eventName) {
        for (GleeServerStub.Received item : server.getReceived("log/commonCommit")) {
            if (eventName.equals(item.body.getJSONObject("data").getString("eventName"))) {
                return item.body;
            }
        }
        throw new AssertionError("no commonCommit for " + eventName);
    }

    private static JSONObject findViper(String eventType) {
        for (GleeServerStub.Received item : server.getReceived("log/viperCommit")) {
            if (eventType.equals(item.body.getString("eventType"))) {
                return item.body;
            }
        }
        throw new AssertionError("no viperCommit of type " + eventType);
    }
}
