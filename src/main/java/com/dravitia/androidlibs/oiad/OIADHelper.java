package com.dravitia.androidlibs.oiad;

import android.app.Activity;

import com.dravitia.androidlibs.Callback;

/**
 * Device id (OAID) query. No OAID provider is linked in, so every query is answered at once
 * with "", which NativeInfo treats as "no id".
 */
public class OIADHelper {
    private static OIADHelper Ins;

    private OIADHelper() {
    }

    public static synchronized OIADHelper getInst() {
        if (Ins == null) {
            Ins = new OIADHelper();
        }
        return Ins;
    }

    /**
     * Calls back synchronously with ""; a provider would hand on text containing "OAID:id\n".
     */
    public void getDeviceIds(Activity activity, Callback.One<String> callback) {
        // The callback runs on the caller's thread before this method returns. callback must be
        // non-null, and activity is not used.
        callback.execute("");
    }
}
