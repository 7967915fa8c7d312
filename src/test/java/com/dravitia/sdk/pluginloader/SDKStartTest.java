package com.dravitia.sdk.pluginloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.example.ExampleGameActivity;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationInfo;
import com.dravitia.sdk.isdkplugin.customservice.params.OpenConversationResult;
import com.dravitia.sdk.isdkplugin.servedshop.CheckOrderStateInfo;
import com.dravitia.sdk.isdkplugin.servedshop.CheckOrderStateResult;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdk.plugins.probe.MyChannelPlugin;
import com.dravitia.sdklibs.ibridge.NativeSDKMsgHandler;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.dravitia.sdklibs.utils.SampleConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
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
        MyChannelPlugin.events.clear();
        SampleConfig.install("http://127.0.0.1:9/", "probe", "nosuchplugin");
        GleeSDK.initApp(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void loadsConfiguredPluginsAndForwardsMainActivityEvents() {
        assertNotNull(PluginManager.getInstance().getPlugin("bus"));
        assertNotNull(PluginManager.getInstance().getPlugin("probe"));
        assertFalse(PluginManager.getInstance().exist("nosuchplugin"));
        assertTrue(PluginHelper.isMainActivity(game.get()));

        game.newIntent(new Intent());
        shadowOf(game.get()).callOnActivityResult(7, 0, null);
        assertEquals(List.of("mainActivityCreated", "resumed", "created", "newIntent", "activityResult 7"),
                MyChannelPlugin.events);
    }

    @Test
    public void scriptBridgeAnswersThroughTheMsgHandler() {
        List<String> received = new ArrayList<>();
        PluginHelper.setMsgBridgeHandler(new NativeSDKMsgHandler() {
            @Override
            public void OnHandleJavaMsg(int sdkOpCode, String str, String op) {
                received.add("msg " + str + " " + op);
            }

            @Override
            public void OnReceiveJavaCallback(int sdkOpCode, String failReason, String data) {
                received.add("callback " + failReason + " " + data);
            }

            @Override
            public void OnReceiveJavaCallback(int sdkOpCode, String errorcode, String failReason, String data) {
                received.add("callback " + errorcode + " " + failReason + " " + data);
            }
        });
        ChannelPluginWrapper bus = PluginManager.getInstance().getPluginWrapper("bus");
        bus.init("init-1", "{}");
        assertEquals(List.of("callback init-1 null null"), received);

        ChannelPluginWrapper probe = PluginManager.getInstance().getPluginWrapper("probe");
        assertTrue(bus.isModuleSupport("analytics"));
        assertFalse(probe.isModuleSupport("analytics"));
        assertTrue(probe.isModuleFuncSupport("sdkSystem", "getPackageInfo"));
        assertFalse(probe.isModuleFuncSupport("sdkSystem", "exitSDK"));
    }

    @Test
    public void callsForUnsupportedModulesFailThroughTheBus() {
        List<String> failures = new ArrayList<>();
        GleeSDK.checkOrderState(new CheckOrderStateInfo(), new FailureRecorder<CheckOrderStateResult>(failures));
        GleeSDK.getCustomService().openConversation(new OpenConversationInfo(), new FailureRecorder<OpenConversationResult>(failures));
        assertEquals(2, failures.size());
        assertTrue(failures.get(0), failures.get(0).contains("servedShop"));
        assertTrue(failures.get(1), failures.get(1).contains("customService"));
    }

    static class FailureRecorder<T> extends TaskCallback<T> {
        final List<String> failures;

        FailureRecorder(List<String> failures) {
            this.failures = failures;
        }

        @Override
        public void onSuccess(T data) {
            failures.add("unexpected success");
        }

        @Override
        public void onFailed(ErrorInfo error) {
            failures.add(JSONObject.toJSONString(error));
        }

        @Override
        public void onCancel(Object data) {
            failures.add("unexpected cancel");
        }
    }
}
