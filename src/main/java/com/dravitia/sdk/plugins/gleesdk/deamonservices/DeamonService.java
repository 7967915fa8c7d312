package com.dravitia.sdk.plugins.gleesdk.deamonservices;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Started service that shows a notification and, when destroyed, broadcasts the partner subclass's
 * action name so a receiver can start that partner again.
 */
public class DeamonService extends Service {

    // Action broadcast on destroy so the partner service gets restarted
    String anotherName = "";

    /**
     * Starts the given service class through the supplied context.
     */
    public static void startThisService(Context context, Class<?> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public static void stopThisService(Context context, Class<?> serviceClass) {
        context.stopService(new Intent(context, serviceClass));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The notification is built and posted only on API level 16 or higher. On older levels no
     * notification is posted.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this, PluginHelper.getMainActivity().getClass());

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Notification notification;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.Builder(this).setContentTitle("Titlex")
                    .setContentText("Messagex").setContentIntent(contentIntent)
                    .build();
            if (notification != null) {
                startForeground(1, notification);
            }
        }

        // START_STICKY is passed in place of the received flags.
        return super.onStartCommand(intent, Service.START_STICKY, startId);

    }

    @Override
    public void onDestroy() {
        Log.e("DeamonSS", "DeamonService:onDestroy");
        super.onDestroy();
        stopForeground(true);

        // The action is the partner's name set by the subclass. The base class leaves it empty.
        Intent intent = new Intent(anotherName);
        sendBroadcast(intent);
    }
}
