package com.dravitia.sdk.plugins.gleesdk.deamonservices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts whichever paired service is named by the received action and ignores any other action.
 */
public class RestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The literals must match the names set in DeamonServiceA and DeamonServiceB, or the
        // restart does nothing.
        if (intent.getAction().equals("com.dravitia.gleesdk.apiwrapper.deamonservices.DeamonServiceA")) {
            context.startService(new Intent(context, DeamonServiceA.class));
        } else if (intent.getAction().equals("com.dravitia.gleesdk.apiwrapper.deamonservices.DeamonServiceB")) {
            context.startService(new Intent(context, DeamonServiceB.class));
        }
    }

}
