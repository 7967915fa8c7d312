package com.dravitia.example;

import android.app.Application;

import com.dravitia.sdk.plugins.gleesdk.GleeSDK;
import com.dravitia.sdklibs.utils.SampleConfig;
import com.dravitia.stubs.GleeServerStub;

import org.robolectric.shadows.ShadowLog;

/**
 * The example game's Application: starts the server stand-in, places the sample config behind the
 * config check and initialises the SDK, as a game does in its own Application.
 */
public class ExampleGameApp extends Application {
    public static GleeServerStub server;

    @Override
    public void onCreate() {
        super.onCreate();
        // Routes Android log output to stdout so SDK logs show in the test run.
        ShadowLog.stream = System.out;
        try {
            server = GleeServerStub.start();
            // The config points at the stub, so the server must be running before this.
            SampleConfig.install(server.getBaseUrl());
            GleeSDK.initApp(this);
        } catch (Exception e) {
            // Any startup failure aborts creating the Application, so the test fails at once.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onTerminate() {
        server.stop();
        super.onTerminate();
    }
}
