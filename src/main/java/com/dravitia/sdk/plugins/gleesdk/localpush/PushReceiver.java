package com.dravitia.sdk.plugins.gleesdk.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Only logs the broadcast it receives. It takes no other action.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("lkjwf", "lkwjefkl");
    }

}
