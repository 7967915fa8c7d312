package com.dravitia.sdk.plugins.gleesdk;

import static com.dravitia.example.GameSession.await;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.example.ExampleGameActivity;
import com.dravitia.example.GameSession;
import com.dravitia.example.ServerStubTestBase;
import com.dravitia.stubs.GleeServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * What the gleesdk plugin does by itself on the main activity: activation, the guide event and
 * the online-time reports.
 */
@RunWith(RobolectricTestRunner.class)
public class MyChannelPluginTest extends ServerStubTestBase {

    @Test
    public void activationOncePerProcessGuideOnEachCreationAndOnlineTimeWhileResumed() throws Exception {
        ExampleGameActivity game = GameSession.start(server, "gleesdk").get();
        // READ_PHONE_STATE is not granted: activation waits for the permission result (or 30 s).
        assertEquals(0, server.getReceived("ad/activation").size());
        // Even a denied result lets activation go ahead; the permission only decides when it is
        // sent.
        game.onRequestPermissionsResult(GleeSDK.permissionRequestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        await(() -> server.getReceived("ad/activation").size() == 1);
        JSONObject activation = server.getReceived("ad/activation").get(0).body;
        assertEquals("test-app", activation.getString("appId"));
        assertEquals("android", activation.getJSONObject("data").getJSONObject("clientSystemInfo").getString("platform"));

        // The delayed attempt, a second permission result and a new main activity send no more.
        GameSession.idle(31_000);
        game.onRequestPermissionsResult(GleeSDK.permissionRequestCode,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A second main activity is created; it brings a second guide event but no second
        // activation.
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        // The guide event has eventId 1: one per main activity created, so two are expected.
        await(() -> commonEvents(1).size() == 2);
        assertEquals(1, server.getReceived("ad/activation").size());
        assertEquals(1, commonEvents(1).get(0).getIntValue("index"));

        // The online-time loop runs on a timer thread: its first report comes 5 s after the resume.
        await(() -> commonEvents(10).size() == 1);
        // The first online-time report counts 5 seconds.
        assertEquals(5, commonEvents(10).get(0).getIntValue("eventLongValue"));
    }

    /**
     * The data objects of the commonCommit posts with this eventId, in the order they reached the
     * stub.
     */
    private List<JSONObject> commonEvents(int eventId) {
        List<JSONObject> list = new ArrayList<>();
        for (GleeServerStub.Received item : server.getReceived("log/commonCommit")) {
            JSONObject data = item.body.getJSONObject("data");
            if (data.getIntValue("eventId") == eventId) {
                list.add(data);
            }
        }
        return list;
    }
}
