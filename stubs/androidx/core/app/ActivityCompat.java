// Stand-in for androidx.core (ActivityCompat), which is served only as an .aar, not as a plain
// jar: only the member the project calls, done with Activity.requestPermissions.
package androidx.core.app;

import android.app.Activity;
import android.os.Build;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    /**
     * Asks the user through Activity.requestPermissions; the answer goes to the activity's
     * onRequestPermissionsResult. Does nothing for a null activity, or before API 23, where
     * permissions are granted at install time.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity == null || permissions == null) {
            return;
        }
        // Below API 23 no answer comes; androidx reports the permissions granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
