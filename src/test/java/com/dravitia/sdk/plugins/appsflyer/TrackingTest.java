package com.dravitia.sdk.plugins.appsflyer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.util.Pair;

import com.appsflyer.AppsFlyerLib;
import com.dravitia.androidlibs.NativeInfo;
import com.dravitia.example.ExampleGameActivity;
import com.dravitia.example.GameSession;
import com.dravitia.example.GameSession.Results;
import com.dravitia.sdk.isdkplugin.adtracking.IAdTracking;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The firebase and appsflyer plugins as a game reaches them: lifecycle logging on the main
 * activity, custom events through GleeSDK and the bus, the bus adTracking events, permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private ActivityController<ExampleGameActivity> game;
    private final Results<Object> results = new Results<>();

    @Before
    public void startGame() throws Exception {
        // The AppsFlyerLib and FirebaseAnalytics singletons keep events and starts across tests,
        // so reset them before start and count only this start.
        AppsFlyerLib.getInstance().loggedEvents.clear();
        AppsFlyerLib.getInstance().starts = 0;
        FirebaseAnalytics.getInstance(null).loggedEvents.clear();
        game = GameSession.start(GameSession.NO_SERVER, "firebase", "appsflyer", "bugly");
    }

    private static List<Pair<String, Bundle>> firebase() {
        return FirebaseAnalytics.getInstance(null).loggedEvents;
    }

    private static List<Pair<String, Map<String, Object>>> appsFlyer() {
        return AppsFlyerLib.getInstance().loggedEvents;
    }

    @Test
    public void lifecycleOnTheMainActivityReachesTheServices() {
        // After start, APP_OPEN is the only Firebase event.
        assertEquals(1, firebase().size());
        assertEquals(FirebaseAnalytics.Event.APP_OPEN, firebase().get(0).first);
        assertNotNull(firebase().get(0).second.getString("gameDeviceId"));
        AppsFlyerLib af = AppsFlyerLib.getInstance();
        assertEquals("af-dev-key", af.devKey);
        assertEquals(1, af.starts);
        // The attribution is logged exactly once per start.
        assertEquals(1, ShadowLog.getLogsForTag("MyAdTracking AppsFlyer").stream()
                .filter(l -> l.msg.equals("attribute: af_status = Organic")).count());
        // The main activity asks for READ_PHONE_STATE during start.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(game.get()).getLastRequestedPermission().requestedPermissions[0]);

        game.pause();
        game.resume();
        // Both plugins hand each main activity event to their tracking addon.
        List<String> steps = ShadowLog.getLogsForTag("MyChannelPlugin").stream().map(l -> l.msg)
                .filter(m -> m.contains("logOn")).sorted().toList();
        // Sorted, so the order between the two plugins doesn't matter. logOnResume appears four
        // times: each plugin logs the resume from start and the one above. logOnAppCreated appears
        // once bare and once tagged "appsflyer".
        assertEquals(Arrays.asList("appsflyer logOnAppCreated", "logOnAppCreated", "logOnCreate", "logOnCreate", "logOnPause", "logOnPause",
                "logOnResume", "logOnResume", "logOnResume", "logOnResume"), steps);
    }

    @Test
    public void customEventsReachFirebaseAndAppsFlyerWithKeyAndData() {
        SimpleLogCustomEventParams simple = new SimpleLogCustomEventParams();
        simple.key = "level_up";
        simple.data = "{\"level\":3,\"hero\":\"knight\"}";
        // The raw cast lets one Results<Object> collect answers from calls whose result types
        // differ.
        GleeSDK.logCustomEvent(simple, (TaskCallback) results);

        LogCustomEventParams custom = new LogCustomEventParams();
        custom.key = "shop_open";
        custom.data.put("tab", "gems");
        custom.data.put("deviceId", "from-game");
        PluginManager.getInstance().getPlugin("bus").getAdTracking().logCustomEvent(custom, (TaskCallback) results);

        // Two calls give four successes, so a call can answer more than once and answer() would
        // fail here.
        assertEquals(Collections.nCopies(4, "success {}"), results.got);
        // Index 0 is APP_OPEN from start, so this test's Firebase events begin at 1.
        Bundle levelUp = firebase().get(1).second;
        assertEquals("level_up", firebase().get(1).first);
        // The JSON number 3 reaches both services as the string "3".
        assertEquals("3", levelUp.getString("level"));
        assertEquals("knight", levelUp.getString("hero"));
        // AppsFlyer logs nothing at start, so this test's events begin at 0.
        assertEquals("level_up", appsFlyer().get(0).first);
        assertEquals("3", appsFlyer().get(0).second.get("level"));
        assertEquals("knight", appsFlyer().get(0).second.get("hero"));

        assertEquals("shop_open", firebase().get(2).first);
        assertEquals("gems", firebase().get(2).second.getString("tab"));
        assertEquals("shop_open", appsFlyer().get(1).first);
        Map<String, Object> shopOpen = appsFlyer().get(1).second;
        assertEquals("gems", shopOpen.get("tab"));
        // The device ids overwrite the game's own keys in what is sent, never in the game's params.
        assertEquals(NativeInfo.getInstance().getDeviceId(), shopOpen.get("deviceId"));
        assertEquals(NativeInfo.getInstance().getDeviceId(), firebase().get(2).second.getString("deviceId"));
        assertEquals("from-game", custom.data.get("deviceId"));
    }

    @Test
    public void trackingEventsThroughTheBusReachThemWithTheirFields() {
        IAdTracking adTracking = PluginManager.getInstance().getPlugin("bus").getAdTracking();
        adTracking.onLogin(new LogLoginParams("guest", "1001"), (TaskCallback) results);
        adTracking.onRegister(new LogRegisterParams("facebook", "1001"), (TaskCallback) results);
        LogRequestPayParams request = new LogRequestPayParams();
        request.orderNo = "order-1";
        adTracking.onRequestPay(request, (TaskCallback) results);
        LogPurchasedParams purchased = new LogPurchasedParams();
        purchased.orderNo = "order-1";
        purchased.payWay = "google";
        purchased.goodsId = "gems_100";
        purchased.name = "100 gems";
        purchased.price = 4.99;
        purchased.currency = "USD";
        adTracking.onPurchased(purchased, (TaskCallback) results);
        // An empty payWay is sent as "unknown", as the last two checks show.
        purchased.payWay = "";
        adTracking.onPurchased(purchased, (TaskCallback) results);

        // Five calls give ten successes.
        assertEquals(10, results.got.stream().filter(answer -> answer.startsWith("success ")).count());
        // Only Firebase has app_open from start, which shifts its indexes by one against
        // AppsFlyer's.
        assertEquals(Arrays.asList("app_open", FirebaseAnalytics.Event.LOGIN, FirebaseAnalytics.Event.SIGN_UP,
                FirebaseAnalytics.Event.PURCHASE, FirebaseAnalytics.Event.PURCHASE), firebase().stream().map(e -> e.first).toList());
        assertEquals(Arrays.asList("af_login", "af_complete_registration", "af_purchase", "af_purchase"),
                appsFlyer().stream().map(e -> e.first).toList());
        assertEquals("facebook", firebase().get(2).second.getString("type"));
        assertEquals("facebook", appsFlyer().get(1).second.get("type"));

        Bundle fbPurchase = firebase().get(3).second;
        assertEquals("google", fbPurchase.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
        assertEquals("gems_100", fbPurchase.getString(FirebaseAnalytics.Param.ITEM_ID));
        assertEquals("100 gems", fbPurchase.getString("content"));
        assertEquals(4.99, fbPurchase.getDouble(FirebaseAnalytics.Param.PRICE), 0);
        // The quantity is 1 although the params set none.
        assertEquals(1, fbPurchase.getInt(FirebaseAnalytics.Param.QUANTITY));
        assertEquals("USD", fbPurchase.getString(FirebaseAnalytics.Param.CURRENCY));
        assertEquals("order-1", fbPurchase.getString("order_id"));
        Map<String, Object> afPurchase = appsFlyer().get(2).second;
        assertEquals("google", afPurchase.get("af_content_type"));
        assertEquals("gems_100", afPurchase.get("af_content_id"));
        assertEquals("100 gems", afPurchase.get("af_content"));
        // The revenue stays a double and is compared as a boxed Double.
        assertEquals(4.99, afPurchase.get("af_revenue"));
        assertEquals("USD", afPurchase.get("af_currency"));
        assertEquals("order-1", afPurchase.get("af_order_id"));
        assertEquals("unknown", firebase().get(4).second.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
        assertEquals("unknown", appsFlyer().get(3).second.get("af_content_type"));
    }

    @Test
    public void requiredPermissionsMergeBothTrackers() {
        SDKRequiredPermissionsInfo info = GleeSDK.getRequiredPermissionsInfo();
        // READ_PHONE_STATE appears once even though both trackers ask for it.
        assertEquals(1, info.dynamicPermissions.length);
        assertEquals(Manifest.permission.READ_PHONE_STATE, info.dynamicPermissions[0].name);
        String[] usages = info.dynamicPermissions[0].usages;
        // Sorted so the check doesn't depend on the order the plugins add their usages.
        Arrays.sort(usages);
        assertArrayEquals(new String[]{"appsflyer::AdTracking", "firebase::AdTracking"}, usages);
    }
}
