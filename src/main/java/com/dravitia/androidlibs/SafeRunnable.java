package com.dravitia.androidlibs;

import android.util.Log;

/**
 * Runnable whose work goes in safeRun; anything it throws is logged instead of reaching the
 * thread (typically the UI thread) that runs it.
 */
public abstract class SafeRunnable implements Runnable {
    private static final String TAG = "SafeRunnable";

    public abstract void safeRun();

    @Override
    public void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            Log.e(TAG, "uncaught in safeRun", t);
        }
    }
}
