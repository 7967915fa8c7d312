/*
 * Handles started intents for local notification alarms. It ignores any intent whose action
 * differs from the filter action held by LocalPushSharedData. For a matching intent, it rebuilds a
 * NotifyObject from the "KEY_NOTIFY" string extra and passes it to
 * NotificationUtil.notifyByAlarmByReceiver.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import java.io.IOException

class AlarmService : Service() {
    val TAG = "AlarmService"

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The base result is returned on every path, so the restart behaviour is always Service's
        // default.
        val result = super.onStartCommand(intent, flags, startId)
        // The system can pass a null intent when it restarts a service, so there is nothing to
        // read.
        if (intent == null) {
            return result
        }
        Log.d(TAG, "AlarmService receive action: ${intent.action}")
        if (intent.action != LocalPushSharedData.getInstance().getIntentFilterAction(this)) {
            Log.d(TAG, "action skip by filter:${intent.action}")
            return result
        } else {
            Log.d(TAG, "action continue:${intent.action}")
        }

        try {
            val stringExtra = intent.getStringExtra("KEY_NOTIFY")
            // trim with it <= ' ' removes spaces and control characters, so a blank or
            // whitespace-only extra is skipped.
            if (stringExtra != null && stringExtra.trim { it <= ' ' }.isNotEmpty()) {
                val notify = NotifyObject.from(stringExtra)
                NotificationUtil.notifyByAlarmByReceiver(this, notify)
            } else {
                Log.d(TAG, "action skip without KEY_NOTIFY:${intent.action}")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return result
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
