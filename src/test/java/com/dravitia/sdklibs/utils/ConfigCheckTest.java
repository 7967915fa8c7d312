package com.dravitia.sdklibs.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.dravitia.sdk.plugins.gleesdk.GleeSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config check: an app_info asset that the maker did not encrypt is refused, and the SDK does
 * not start on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCheckTest {

    @Test
    public void refusesAnAppInfoTheMakerDidNotEncrypt() throws Exception {
        // The cache is cleared so that the loader reads the app_info asset instead of a sample
        // config left by another test.
        SampleConfig.setCached(null);
        assertThrows(Exception.class, () -> EncryptLoader.getAppInfo(RuntimeEnvironment.getApplication()));
        assertThrows(Exception.class, () -> GleeSDK.initApp(RuntimeEnvironment.getApplication()));
        // A failed start leaves PluginHelper with no app info.
        assertNull(PluginHelper.getAppInfo());
    }
}
