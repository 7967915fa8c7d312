package com.dravitia.androidlibs;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Log;
import android.view.View;

import java.util.List;

/**
 * Lazily created singleton keeping the Application and the main Activity, with a persistent
 * string store on the Application's SharedPreferences and a few app-level helpers.
 */
public class PlatformUtils {
    private static final String TAG = "PlatformUtils";
    private static final String STORE_NAME = "dravitia_platform_store";

    /**
     * Created on the first getInstance call and kept for the life of the process. getInstance is
     * synchronized, so two threads never build two instances.
     */
    private static PlatformUtils Ins;

    protected Application mApp = null;
    /**
     * Volatile because methods that may run on other threads read it once into a local and then
     * use only that copy.
     */
    protected volatile Activity mAct = null;

    private PlatformUtils() {
    }

    public static synchronized PlatformUtils getInstance() {
        if (Ins == null) {
            Ins = new PlatformUtils();
        }
        return Ins;
    }

    /**
     * Keeps the main activity; called when it is created.
     */
    public void init(Activity act) {
        mAct = act;
    }

    /**
     * Keeps the Application, so save and load work before any activity exists.
     */
    public void initWithApplication(Application application) {
        mApp = application;
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public void save(String key, String value) {
        SharedPreferences.Editor editor = getStore().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // apply writes to disk in the background. The in-memory map is updated at once, so a load
        // right after a save sees the new value.
        editor.apply();
    }

    /**
     * The stored value, or null when the key is absent.
     */
    public String load(String key) {
        return getStore().getString(key, null);
    }

    /**
     * Finishes the main activity's task and kills this process.
     */
    public void exitApp() {
        Activity act = mAct;
        if (act != null) {
            // Closes the main activity and the activities below it in its task that share its
            // affinity, before the process goes away.
            act.finishAffinity();
        }
        // Runs even when no activity is known. Nothing after this call executes.
        Process.killProcess(Process.myPid());
    }

    /**
     * True while READ_PHONE_STATE is not granted yet, i.e. a permission request is pending; this
     * is the reverse of Android's checkSelfPermission result.
     */
    public boolean checkSelfPermission() {
        Context context = getContext();
        // Below API 23 permissions are granted at install, so no request is ever pending. Having
        // no context also reports nothing pending.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Puts the main activity back into sticky immersive mode (navigation and status bars hidden).
     */
    public void hideVirtualButton() {
        Activity act = mAct;
        if (act == null) {
            return;
        }
        // Decor view flags may only be changed on the UI thread. SafeRunnable logs a failure there
        // instead of letting it reach the thread.
        act.runOnUiThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                // With the sticky flag, a swipe shows the bars briefly and they hide again by
                // themselves. The LAYOUT flags keep content laid out full screen, so it does not
                // jump when the bars appear.
                act.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }

    /**
     * The application's label, or "" before initWithApplication or init.
     */
    public String getApplicationName() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * True when this process is in the foreground and the top activity of its task is className.
     * Uses only the given context, so it works where init never ran (e.g. the alarm service).
     */
    public boolean isActivityForeground(Context context, String className) {
        if (context == null || className == null || className.isEmpty()) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }

        boolean processForeground = false;
        // This may be null. Null, or no entry for this pid, counts as not foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only this process's own entry decides. A visible or service importance counts as
                // not foreground.
                if (info.pid == pid) {
                    processForeground = info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    break;
                }
            }
        }
        if (!processForeground) {
            return false;
        }

        // Since API 21 this lists only the caller's own tasks, which is what is asked here.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        // A null topActivity never matches.
        ComponentName top = tasks.get(0).topActivity;
        return top != null && className.equals(top.getClassName());
    }

    /**
     * The main activity given to init, or null before it.
     */
    Activity getMainActivity() {
        return mAct;
    }

    /**
     * The Application when known, else the main activity, else null.
     */
    Context getContext() {
        // The Application is preferred because it outlives every activity.
        return mApp != null ? mApp : mAct;
    }

    private SharedPreferences getStore() {
        if (mApp == null) {
            Log.e(TAG, "store used before initWithApplication");
            // Only the Application is used, never mAct. Save and load therefore fail until
            // initWithApplication runs, even after init.
            throw new IllegalStateException("PlatformUtils.initWithApplication has not been called");
        }
        return mApp.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
    }
}
