package com.dravitia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdklibs.ibridge.NativeSDKMsgHandler;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.dravitia.sdklibs.utils.SampleConfig;
import com.dravitia.stubs.GleeServerStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the example game with the given plugins, as a game starts the SDK, and waits for and keeps
 * the results while the main looper runs.
 */
public class GameSession {
    /**
     * A server URL nothing answers on, for games whose plugins need no server.
     */
    public static final String NO_SERVER = "http://127.0.0.1:9/";

    /**
     * Uses the stub's base URL, so the plugins' clients talk to that stub.
     */
    public static ActivityController<ExampleGameActivity> start(GleeServerStub server, String... plugins) throws Exception {
        return start(server.getBaseUrl(), plugins);
    }

    /**
     * Places the sample config pointed at serverUrl with the given plugins, initialises the SDK,
     * starts the main activity and runs the main looper for a second.
     */
    public static ActivityController<ExampleGameActivity> start(String serverUrl, String... plugins) throws Exception {
        SampleConfig.install(serverUrl, plugins);
        GleeSDK.initApp(RuntimeEnvironment.getApplication());
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        // Lets work posted during SDK and activity setup run before the caller checks anything.
        idle(1000);
        return game;
    }

    /**
     * Advances only the paused main looper's clock and runs what falls due within it; idle(0) runs
     * only what is due now.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until done holds; fails after 10 s.
     */
    public static void await(BooleanSupplier done) {
        // The deadline is on the real clock, since idle moves only the looper's clock.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            idle(20);
            try {
                // Gives work on other threads real time to progress between looper runs.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked so await needs no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Sets the scripts' message handler to one that keeps what it gets, in order, as "msg EVENTTYPE DATA"
     * or "callback FUNCNAME DATA [MSG]".
     */
    public static List<String> recordScriptMessages() {
        List<String> received = new ArrayList<>();
        PluginHelper.setMsgBridgeHandler(new NativeSDKMsgHandler() {
            @Override
            public void OnHandleJavaMsg(int sdkOpCode, String eventType, String data) {
                received.add("msg " + eventType + " " + data);
            }

            @Override
            public void OnReceiveJavaCallback(int sdkOpCode, String funcName, String data) {
                received.add("callback " + funcName + " " + data);
            }

            @Override
            public void OnReceiveJavaCallback(int sdkOpCode, String funcName, String data, String msg) {
                // The four-argument form appends msg after data, separated by a space.
                received.add("callback " + funcName + " " + data + " " + msg);
            }
        });
        return received;
    }

    /**
     * Keeps everything a callback gets, in order, as text: "event KEY", "success JSON",
     * "failed JSON" or "cancel"; the last success's data and failure's ErrorInfo as they came.
     */
    public static class Results<T> extends TaskCallback<T> {
        /**
         * Synchronized and volatile because the test thread reads these while waiting on callbacks
         * that may come from other threads.
         */
        public final List<String> got = Collections.synchronizedList(new ArrayList<>());
        public volatile T data;
        public volatile ErrorInfo error;

        @Override
        public void onEvent(TaskEventBundle bundle) {
            got.add("event " + bundle.key);
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
            got.add("success " + JSON.toJSONString(data));
        }

        @Override
        public void onFailed(ErrorInfo error) {
            this.error = error;
            got.add("failed " + JSON.toJSONString(error));
        }

        @Override
        public void onCancel(Object data) {
            got.add("cancel");
        }

        /**
         * The one answer (a success, failure or cancel; events aside) it has got so far; fails on
         * none or several.
         */
        public String answer() {
            // On failure the message lists everything got, events included.
            assertEquals(got.toString(), 1, answers().size());
            return answers().get(0);
        }

        /**
         * Waits for the answer, runs the looper a little longer and returns the one answer.
         */
        public String awaitAnswer() {
            await(() -> !answers().isEmpty());
            // The extra 100 ms lets a second answer arrive, so answer() also catches duplicates.
            idle(100);
            return answer();
        }

        public T awaitSuccess() {
            String answer = awaitAnswer();
            assertTrue(answer, answer.startsWith("success "));
            // This is the last success's data, and at this point the only one.
            return data;
        }

        public ErrorInfo awaitFailure() {
            String answer = awaitAnswer();
            assertTrue(answer, answer.startsWith("failed "));
            return error;
        }

        private List<String> answers() {
            // List.copyOf takes the copy through the synchronized list's toArray, under its lock,
            // so a callback adding meanwhile can't break the stream.
            return List.copyOf(got).stream().filter(answer -> !answer.startsWith("event ")).toList();
        }
    }
}
