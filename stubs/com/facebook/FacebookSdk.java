// Stand-in for the Facebook SDK (com.facebook), a sign-in and analytics service that can't be had
// here: only the members the project calls. Keeps the app id, which a login hands to the Facebook
// app.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationId;

    private FacebookSdk() {
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        // Null until set; the Facebook SDK reads it from the manifest.
        return applicationId;
    }

    /**
     * Nothing to start: the stand-in keeps no connection. Repeat calls and a null context are
     * harmless.
     */
    public static void sdkInitialize(Context context) {
    }
}
