package com.dravitia.sdk.plugins.ironsource;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dravitia.example.ExampleGameActivity;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.SampleConfig;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the example game with ironsource as its only plugin. The background task before
 * IronSource.init is held back until startIronSource(), so a test can act before the ad SDK runs.
 */
public abstract class AdvertTestBase {
    protected ActivityController<ExampleGameActivity> game;
    private PausedExecutorService background;

    @Before
    public void startGame() throws Exception {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        SampleConfig.install("http://127.0.0.1:9/", "ironsource");
        GleeSDK.initApp(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        idle();
    }

    protected void startIronSource() {
        background.runAll();
        waitFor(IronSource::isRewardedVideoAvailable);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static AdUnitOpInfo op(String advertType, String scene) {
        AdUnitOpInfo info = new AdUnitOpInfo();
        info.queryInfo.advertType = advertType;
        info.opInfo.scene = scene;
        return info;
    }

    /**
     * Keeps what a callback received as text: "event KEY", "success JSON" or "failed JSON".
     */
    protected static class Recorder<T> extends TaskCallback<T> {
        final List<String> got = new ArrayList<>();

        @Override
        public void onEvent(TaskEventBundle bundle) {
            got.add("event " + bundle.key);
        }

        @Override
        public void onSuccess(T data) {
            got.add("success " + JSON.toJSONString(data));
        }

        @Override
        public void onFailed(ErrorInfo error) {
            got.add("failed " + JSON.toJSONString(error));
        }
    }
}
