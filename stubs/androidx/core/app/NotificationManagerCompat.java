// Stand-in for androidx.core (NotificationManagerCompat), which is served only as an .aar, not
// as a plain jar: only the members the project calls, done with android.app.NotificationManager.
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;

import com.dravitia.sdklibs.utils.PluginHelper;

public final class NotificationManagerCompat {
    private final Context context;

    private NotificationManagerCompat(Context context) {
        this.context = context;
    }

    /** The context may be null (no main activity yet): the application is used instead. */
    public static NotificationManagerCompat from(Context context) {
        // A null context is kept here; androidx reads the service at once and throws on null.
        return new NotificationManagerCompat(context);
    }

    /**
     * NotificationManager.areNotificationsEnabled() for this app. With no context or no
     * NotificationManager the answer is true, the platform's default for an app the user has
     * not turned off.
     */
    public boolean areNotificationsEnabled() {
        Context c = context != null ? context : PluginHelper.getApplication();
        if (c == null) {
            return true;
        }
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm == null || nm.areNotificationsEnabled();
    }
}
