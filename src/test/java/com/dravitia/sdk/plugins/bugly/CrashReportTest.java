package com.dravitia.sdk.plugins.bugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravitia.example.ExampleGameActivity;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.sdkcrash.ISDKCrash;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.ExceptionInfo;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.SampleConfig;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bugly plugin as a game reaches it: started from the config, crash reports through the bus
 * sdkCrash module.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void buglyStartsFromTheConfigAndReceivesReportsThroughTheBus() throws Exception {
        SampleConfig.install("http://127.0.0.1:9/", "firebase", "appsflyer", "bugly");
        GleeSDK.initApp(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("bugly-test-app", CrashReport.appId);
        assertFalse(CrashReport.debug);
        assertEquals("test", CrashReport.appChannel);

        List<String> results = new ArrayList<>();
        TaskCallback<AnyResult> callback = new TaskCallback<AnyResult>() {
            @Override
            public void onSuccess(AnyResult data) {
                results.add("success");
            }

            @Override
            public void onFailed(ErrorInfo error) {
                results.add("failed " + error.message);
            }

            @Override
            public void onCancel(Object data) {
                results.add("cancel");
            }
        };
        ISDKCrash crash = PluginManager.getInstance().getPlugin("bus").getSDKCrash();
        IllegalStateException thrown = new IllegalStateException("save failed");
        crash.reportException(thrown, callback);
        ExceptionInfo info = new ExceptionInfo();
        info.exception = "java.io.IOException: disk full\n\tat Game.save(Game.java:10)";
        info.message = "disk full";
        crash.reportException(info, callback);

        assertEquals(Arrays.asList("success", "success"), results);
        assertEquals(1, CrashReport.caughtExceptions.size());
        assertSame(thrown, CrashReport.caughtExceptions.get(0));
        assertEquals(1, CrashReport.postedExceptions.size());
        CrashReport.PostedException posted = CrashReport.postedExceptions.get(0);
        assertEquals(5, posted.category);
        assertEquals("disk full", posted.name);
        assertEquals("disk full", posted.message);
        assertEquals(info.exception, posted.stack);
        assertTrue(posted.extras.isEmpty());
    }
}
