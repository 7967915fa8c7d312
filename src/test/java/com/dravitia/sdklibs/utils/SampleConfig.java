package com.dravitia.sdklibs.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Starts tests and the example game behind the config check: the sample config in test resources
 * is parsed here and placed in EncryptLoader's cache, as a decrypted app_info would be.
 */
public class SampleConfig {

    /**
     * Installs the sample config with its server URLs pointed at serverUrl; the plugin names, when
     * given, replace the sample's plugin list in that order.
     */
    public static AppInfo install(String serverUrl, String... plugins) throws Exception {
        // fastjson makes no ASM deserialisers on Android; on the desktop JVM they fail on the
        // SDK's generic response classes, so turn them off as on a device.
        ParserConfig.getGlobalInstance().setAsmEnable(false);
        String json;
        // Every "SERVER" in the sample is replaced by serverUrl. A missing resource fails with a
        // null stream.
        try (InputStream in = SampleConfig.class.getResourceAsStream("/sample_app_info.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("SERVER", serverUrl);
        }
        AppInfo appInfo = JSON.parseObject(json, AppInfo.class);
        // With no names given, the sample's own plugin list is kept.
        if (plugins.length > 0) {
            ArrayList<AppInfo.SDKConfig> configs = new ArrayList<>();
            for (String name : plugins) {
                AppInfo.SDKConfig config = appInfo.getSDKConfig(name);
                // A name absent from the sample gets a bare config with empty parameters.
                if (config == null) {
                    config = JSON.parseObject("{\"name\":\"" + name + "\",\"parameters\":{}}", AppInfo.SDKConfig.class);
                }
                configs.add(config);
            }
            appInfo.sdkConfigs = configs;
        }
        setCached(appInfo);
        return appInfo;
    }

    /**
     * Writes the private static cache by reflection. Passing null clears it, so the next read goes
     * to the asset.
     */
    public static void setCached(AppInfo appInfo) throws Exception {
        Field field = EncryptLoader.class.getDeclaredField("_appInfo");
        field.setAccessible(true);
        field.set(null, appInfo);
    }
}
