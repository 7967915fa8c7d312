package com.dravitia.androidlibs.life;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Activity events that Application lifecycle callbacks do not report; the host activity forwards
 * them. The two input events return true when consumed and by default consume nothing.
 */
public interface IActivityEventHandler {
    /**
     * Dispatched from ActivityProxy.initMainActivity, which the game calls before the activity's
     * super.onCreate. The content view does not exist yet.
     */
    void onMainActivityCreated(Activity activity, Bundle savedInstanceState);

    void onConfigurationChanged(Activity activity, Configuration newConfiguration);

    void onUnityPlayerQuitted(Activity activity);

    void onUnityPlayerUnloaded(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * permissions and grantResults are parallel arrays: grantResults[i] is the result for
     * permissions[i].
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onPermissionsRequestComplete(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onLowMemory(Activity activity);

    void onTrimMemory(Activity activity, int level);

    /**
     * Every handler is asked even if another already returned true. The dispatcher returns true
     * when any handler did.
     */
    default boolean dispatchKeyEvent(Activity activity, KeyEvent event) {
        return false;
    }

    default boolean onGenericMotionEvent(Activity activity, MotionEvent event) {
        return false;
    }
}
