package com.dravitia.example;

import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.dravitia.sdk.isdkplugin.common.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example game on Robolectric's device: the Application loads the SDK, the main
 * Activity starts and what the SDK logs is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApp.class)
public class ExampleGameRun {

    @Test
    public void startsTheGame() {
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PluginManager.getInstance().getPlugin("bus"));
        System.out.println("example game started with plugins " + PluginManager.getInstance().getSDKVersionList());
    }
}
