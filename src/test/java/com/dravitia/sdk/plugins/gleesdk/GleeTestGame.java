package com.dravitia.sdk.plugins.gleesdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravitia.example.ExampleGameActivity;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.SampleConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the example game with the gleesdk plugin against a server URL, and waits for results that
 * arrive on other threads.
 */
public class GleeTestGame {
    /**
     * What the game's callbacks received, as "name ok" / "name failed".
     */
    public static final List<String> results = Collections.synchronizedList(new ArrayList<>());

    public static ActivityController<ExampleGameActivity> start(String serverUrl) throws Exception {
        results.clear();
        SampleConfig.install(serverUrl, "gleesdk");
        GleeSDK.initApp(RuntimeEnvironment.getApplication());
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return game;
    }

    public static <T> TaskCallback<T> recorder(String name) {
        return new TaskCallback<T>() {
            @Override
            public void onSuccess(T data) {
                results.add(name + " ok");
            }

            @Override
            public void onFailed(ErrorInfo error) {
                results.add(name + " failed");
            }
        };
    }

    /**
     * The results so far, sorted, once count of them have arrived.
     */
    public static List<String> awaitResults(int count) {
        waitFor(() -> results.size() >= count);
        List<String> copy = new ArrayList<>(results);
        Collections.sort(copy);
        return copy;
    }

    /**
     * Idles the main looper until the condition holds, for at most 10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
