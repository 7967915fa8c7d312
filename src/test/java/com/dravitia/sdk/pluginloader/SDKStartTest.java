package com.dravitia.sdk.pluginloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravitia.example.ExampleGameActivity;
import com.dravitia.example.GameSession;
import com.dravitia.example.GameSession.Results;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationInfo;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationResult;
import com.dravitia.sdk.isdkplugin.servedshop.CheckOrderStateInfo;
import com.dravitia.sdk.isdkplugin.servedshop.CheckOrderStateResult;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayInfo;
import com.dravitia.sdk.isdkplugin.servedshop.params.ServedPayResult;
import com.dravitia.sdk.isdkplugin.shop.params.PayErrorInfo;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdk.plugins.probe.MyChannelPlugin;
import com.dravitia.sdklibs.tasks.FTaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The SDK's start as a game joins it: initApp in the Application, initActivity in the main
 * Activity, events forwarded from the Activity, calls through GleeSDK and the script wrappers.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKStartTest {
    private ActivityController<ExampleGameActivity> game;

    @Before
    public void startGame() throws Exception {
        // events is static and outlives each test, so clear it before start to keep only this
        // start's events.
        MyChannelPlugin.events.clear();
        // "nosuchplugin" has nothing to load; the start goes on and loads only the others, as the
        // first test checks.
        game = GameSession.start(GameSession.NO_SERVER, "probe", "nosuchplugin");
    }

    @Test
    public void loadsConfiguredPluginsAndForwardsMainActivityEvents() {
        // "bus" is loaded though the config does not list it.
        assertNotNull(PluginManager.getInstance().getPlugin("bus"));
        assertNotNull(PluginManager.getInstance().getPlugin("probe"));
        assertFalse(PluginManager.getInstance().exist("nosuchplugin"));
        assertTrue(PluginHelper.isMainActivity(game.get()));
        // An unknown config key gives the default passed in.
        assertEquals("none", PluginHelper.getStringParameter("nosuchkey", "none"));

        game.newIntent(new Intent());
        shadowOf(game.get()).callOnActivityResult(7, 0, null);
        // Events are kept in arrival order; the first three come from the start itself.
        assertEquals(List.of("mainActivityCreated", "resumed", "created", "newIntent", "activityResult 7"),
                MyChannelPlugin.events);
    }

    @Test
    public void scriptBridgeAnswersThroughTheMsgHandler() {
        List<String> received = GameSession.recordScriptMessages();
        ChannelPluginWrapper bus = PluginManager.getInstance().getPluginWrapper("bus");
        bus.init("init-1", "{}");
        // Bus init answers synchronously through the callback named by the id, with data and msg
        // both "null".
        assertEquals(List.of("callback init-1 null null"), received);

        ChannelPluginWrapper probe = PluginManager.getInstance().getPluginWrapper("probe");
        // Module support is per plugin: the bus has analytics, the probe does not.
        assertTrue(bus.isModuleSupport("analytics"));
        assertFalse(probe.isModuleSupport("analytics"));
        assertTrue(probe.isModuleFuncSupport("sdkSystem", "getPackageInfo"));
        assertFalse(probe.isModuleFuncSupport("sdkSystem", "exitSDK"));
    }

    @Test
    public void callsForUnsupportedModulesFailThroughTheBus() {
        Results<CheckOrderStateResult> order = new Results<>();
        GleeSDK.checkOrderState(new CheckOrderStateInfo(), order);
        Results<OpenConversationResult> conversation = new Results<>();
        GleeSDK.getCustomService().openConversation(new OpenConversationInfo(), conversation);
        // Both answer before any looper run, so answer() holds at once.
        assertTrue(order.answer(), order.answer().startsWith("failed ") && order.answer().contains("servedShop"));
        assertTrue(conversation.answer(), conversation.answer().startsWith("failed ")
                && conversation.answer().contains("customService"));
        Results<ServedPayResult> pay = new Results<>();
        // The cast picks the pay overload taking an FTaskCallback; the failure arrives as a
        // PayErrorInfo.
        GleeSDK.pay(new ServedPayInfo(), (FTaskCallback) pay);
        assertTrue(pay.answer(), pay.error instanceof PayErrorInfo && pay.error.message.contains("servedShop"));
    }
}
