package com.dravitia.platformlib;

import android.app.Activity;
import android.os.Bundle;

import com.dravitia.androidlibs.life.ActivityLifeManager;

/**
 * Records the game's main activity. The game calls initMainActivity (through
 * GleeSDK.initActivity) from the activity's onCreate before super.onCreate(), so that the SDK's
 * lifecycle callbacks, which fire inside super.onCreate(), already recognise it.
 */
public class ActivityProxy {
    /**
     * Volatile so a read on another thread sees the latest activity recorded.
     */
    private static volatile Activity mainActivity = null;

    /**
     * Records the main activity, then dispatches onMainActivityCreated to the registered
     * activity event handlers.
     */
    public static void initMainActivity(Activity activity, Bundle savedInstanceState) {
        // Set before dispatching, so handlers calling getMainActivity or isMainActivity already
        // see this activity.
        mainActivity = activity;
        ActivityLifeManager.getInstance().getActivityEventHander().onMainActivityCreated(activity, savedInstanceState);
    }

    /**
     * The activity given to initMainActivity, or null before it.
     */
    static Activity getMainActivity() {
        return mainActivity;
    }
}
