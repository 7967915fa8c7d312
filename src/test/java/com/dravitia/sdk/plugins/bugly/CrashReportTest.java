package com.dravitia.sdk.plugins.bugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravitia.example.GameSession;
import com.dravitia.example.GameSession.Results;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.sdkcrash.ISDKCrash;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.ExceptionInfo;
import com.dravitia.sdklibs.common.AnyResult;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The bugly plugin as a game reaches it: started from the config, crash reports through the bus
 * sdkCrash module.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void buglyStartsFromTheConfigAndReceivesReportsThroughTheBus() throws Exception {
        // Started inside the test; the CrashReport fields read next are static and hold what the
        // config set.
        GameSession.start(GameSession.NO_SERVER, "firebase", "appsflyer", "bugly");
        assertEquals("bugly-test-app", CrashReport.appId);
        assertFalse(CrashReport.debug);
        assertEquals("test", CrashReport.appChannel);

        Results<AnyResult> results = new Results<>();
        ISDKCrash crash = PluginManager.getInstance().getPlugin("bus").getSDKCrash();
        IllegalStateException thrown = new IllegalStateException("save failed");
        // A Throwable is handed over as the same object, which caughtExceptions keeps.
        crash.reportException(thrown, results);
        ExceptionInfo info = new ExceptionInfo();
        info.exception = "java.io.IOException: disk full\n\tat Game.save(Game.java:10)";
        info.message = "disk full";
        // An ExceptionInfo is posted instead, with the message as its name and the exception text
        // unchanged as its stack.
        crash.reportException(info, results);

        // Each report answers once, with an empty result, and needs no looper run.
        assertEquals(List.of("success {}", "success {}"), results.got);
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
