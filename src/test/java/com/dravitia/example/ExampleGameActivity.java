package com.dravitia.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dravitia.androidlibs.life.ActivityLifeManager;
import com.dravitia.sdk.plugins.gleesdk.GleeSDK;

/**
 * The example game's main Activity: hands itself to the SDK before super.onCreate, so the SDK's
 * lifecycle hooks know it as the main activity, and forwards the events the SDK asks for.
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GleeSDK.initActivity(this, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK sees permission results after the Activity's own handling.
        GleeSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The configuration change reaches the SDK after the Activity has applied it.
        GleeSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        GleeSDK.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The SDK gets each key first; if it returns true, the Activity's own handling is skipped.
        return GleeSDK.dispatchKeyEvent(this, event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Same order as key events: a motion event the SDK consumes never reaches super.
        return GleeSDK.onGenericMotionEvent(this, event) || super.onGenericMotionEvent(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GleeSDK.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to ActivityLifeManager's handler directly, not through GleeSDK.
        ActivityLifeManager.getInstance().getActivityEventHander().onActivityResult(this, requestCode, resultCode, data);
    }
}
