package com.dravitia.androidlibs.activity;

import android.app.Activity;
import android.util.Log;

/**
 * Hook run after each main-activity creation. No dynamic activity registration is needed in
 * this build, so both calls only log; repeating them is harmless.
 */
public class DynamicActivityHacker {
    private static final String TAG = "DynamicActivityHacker";

    private static DynamicActivityHacker Ins;

    private DynamicActivityHacker() {
    }

    /**
     * Lazy, synchronized creation. The instance holds no state.
     */
    public static synchronized DynamicActivityHacker getInstance() {
        if (Ins == null) {
            Ins = new DynamicActivityHacker();
        }
        return Ins;
    }

    public void hackTheDefault() {
        Log.i(TAG, "hackTheDefault: nothing to hack");
    }

    public void hackActivity(Activity activity) {
        // A null activity is accepted and logged as null.
        Log.i(TAG, "hackActivity: nothing to hack for " + (activity == null ? null : activity.getLocalClassName()));
    }
}
