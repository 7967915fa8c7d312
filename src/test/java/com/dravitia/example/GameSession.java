package com.dravitia.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.SampleConfig;
import com.dravitia.stubs.GleeServerStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the example game against the server stand-in with the given plugins, and waits for
 * results while the main looper runs.
 */
public class GameSession {

    public static ExampleGameActivity start(GleeServerStub server, String... plugins) throws Exception {
        SampleConfig.install(server.getBaseUrl(), plugins);
        GleeSDK.initApp(RuntimeEnvironment.getApplication());
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        idle(1000);
        return game;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until done holds, for at most 10 s.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    /**
     * Keeps every result it gets, in order: successes as data, failures as ErrorInfo, cancels as
     * "cancel".
     */
    public static class Results<T> extends TaskCallback<T> {
        public final List<Object> got = new ArrayList<>();

        @Override
        public void onSuccess(T data) {
            got.add(data);
        }

        @Override
        public void onFailed(ErrorInfo error) {
            got.add(error);
        }

        @Override
        public void onCancel(Object data) {
            got.add("cancel");
        }

        public Object awaitOne() throws InterruptedException {
            await(() -> !got.isEmpty());
            idle(100);
            return got.size() == 1 ? got.get(0) : got;
        }
    }
}
