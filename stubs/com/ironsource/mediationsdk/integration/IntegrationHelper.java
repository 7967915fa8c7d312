// Stand-in for the IronSource mediation SDK's integration check (com.ironsource.mediationsdk),
// which can't be had here: there are no ad-network adapters to check, so it only logs.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/**
 * Checks the app's integration of the ad SDK and logs the outcome.
 */
public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "integration validated for "
                + (activity == null ? "no activity" : activity.getClass().getName())
                + " (stand-in: no adapters)");
    }
}
