// Stand-in for androidx.core (ContextCompat), which is served only as an .aar, not as a plain
// jar: only the member the project calls, done with the platform permission check.
package androidx.core.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.dravitia.sdklibs.utils.PluginHelper;

public final class ContextCompat {
    private ContextCompat() {
    }

    /**
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app. Permissions are
     * app-wide, so a null context falls back to the application; with no context at all the
     * answer is PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (context == null) {
            context = PluginHelper.getApplication();
        }
        // androidx throws for a null permission; here the answer is denied.
        if (context == null || permission == null) {
            return PackageManager.PERMISSION_DENIED;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission);
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
