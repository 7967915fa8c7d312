/*
 * Schedules and cancels one-shot wake-up alarms that start a service in this app through a
 * PendingIntent. A pending alarm is identified by its request code (alarmId) together with the
 * intent's action and package. To cancel an alarm, call cancelAlarmTimer with the same action and
 * alarmId that were used to set it.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.io.Serializable
import java.util.HashMap

object AlarmTimerUtil {
    /**
     * @param alarmId  闹钟标识
     * @param time     闹钟响起的时间（1970年1月1日到闹钟响起的时间之间的毫秒数）
     * @param action   闹钟Intent的action
     * @param map      闹钟提醒的消息内容
     */
    fun setAlarmTimer(context: Context, alarmId: Int,
                      time: Long,
                      action: String, map: HashMap<String, Serializable>) {
        // setPackage limits the intent to components of this app.
        val intent = Intent().setPackage(context.packageName)
        intent.action = action

        for (key in map.keys) {
            // Every entry in map becomes an intent extra under its own key. Its Serializable value
            // is what the started service reads back, for example as "KEY_NOTIFY".
            intent.putExtra(key, map[key])
        }
        val pendingIntent = PendingIntent.getService(context, alarmId, intent, PendingIntent.FLAG_IMMUTABLE)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From API 23, setExactAndAllowWhileIdle fires at the exact time even in Doze. API 21–22
        // use setAlarmClock, API 19–22 fall back to setExact, and only older devices use set,
        // which was still exact before API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        //android 6.0开始新添的,更精准的定时
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // The same pendingIntent is passed as both the alarm's show intent and its operation.
            am.setAlarmClock(AlarmManager.AlarmClockInfo(time, pendingIntent),
                    pendingIntent)
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            am.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent)
        else
            am.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
    }

    /**
     * @param alarmId      闹钟标识
     * @param action       闹钟Intent的action
     */
    fun cancelAlarmTimer(context: Context, action: String, alarmId: Int) {
        val intent = Intent().setPackage(context.packageName)
        intent.action = action
        // PendingIntent matching compares request code, action and package but not extras, so
        // rebuilding without the map still finds the alarm set by setAlarmTimer.
        val pendingIntent = PendingIntent.getService(context, alarmId, intent, PendingIntent.FLAG_IMMUTABLE)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(pendingIntent)
    }
}
