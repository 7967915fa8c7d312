package com.dravitia.sdk.plugins.probe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * A test plugin, loaded by name like any channel plugin, that records the events it receives.
 */
public class MyChannelPlugin extends ChannelPlugin {
    /**
     * Shared by every instance and test. Nothing in this class clears it, so readers clear it or
     * compare from a known size.
     */
    public static final List<String> events = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        events.add("created");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        events.add("resumed");
    }

    @Override
    public void onMainActivityCreated(Activity activity, Bundle bundle) {
        events.add("mainActivityCreated");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        events.add("activityResult " + requestCode);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        events.add("newIntent");
    }
}
