/*
 * Holds the shared FirebaseAnalytics handle, null until MyAdTracking.logOnAppCreated assigns it.
 */
package com.dravitia.sdk.plugins.firebase.addons;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsUtils {

    public static FirebaseAnalytics instance = null;


}
