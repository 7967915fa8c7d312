/*
 * Schedules local notifications as alarms and keeps a JSON map in shared preferences from each
 * caller identifier to a generated integer id. That map is then used to show or cancel the system
 * notifications. notifyByAlarm gives each object a fresh id and first cancels any older entry with
 * the same identifier. It then registers alarms that carry the serialized object and writes the
 * whole map back once, at the end. When an alarm fires, notifyByAlarmByReceiver passes the object
 * to notifyMsg, which looks the id up again in the stored map, so an entry must be saved before
 * its alarm fires or nothing is shown. Cancelling removes the shown notification, the alarm and
 * the map entry together, and the enabled flag kept by LocalPushSharedData is checked only when a
 * notification is about to be shown.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.alibaba.fastjson.JSONObject
import com.dravitia.androidlibs.PlatformUtils
import java.io.IOException
import java.io.Serializable

object NotificationUtil {
    private var TAG = NotificationUtil::class.java.simpleName

    /**
     * Reads the last issued id, adds one and wraps modulo 0x20000000, so ids run up to 0x1FFFFFFF
     * and then restart at 0; for example, a stored 0x1FFFFFFF yields 0. commit writes
     * synchronously, so two back-to-back calls never hand out the same value from a stale counter.
     */
    fun genId(context: Context): Int {
        val preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE)
        var idMax = preferences.getInt("KEY_ALARM_ID_MAX", 0)
        idMax = (idMax + 1) % 0x20000000
        val edit = preferences.edit()
        edit.putInt("KEY_ALARM_ID_MAX", idMax)
        edit.commit()
        return idMax
    }

    /**
     * The same action string is passed both when alarms are set and when they are cancelled in
     * this object, so both sides name alarms the same way.
     */
    fun getLocalPushIntentFilterAction(context: Context): String {
        return LocalPushSharedData.getInstance().getIntentFilterAction(context)
    }

    fun notifyByAlarm(context: Context, notifyObjectMap: HashMap<String, NotifyObject>) {
        val notifyMrg = context.getSystemService(android.app.Service.NOTIFICATION_SERVICE) as NotificationManager
        val preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE)

        // The whole identifier-to-id map is parsed once, edited in memory for every object in the
        // loop and saved only after the loop.
        val notifyInfos = JSONObject.parse(preferences.getString("KEY_ALARM_IDS", "{}")) as JSONObject
        for (identifier in notifyObjectMap.keys) {
            if (!notifyObjectMap.containsKey(identifier)) {
                break
            }
            // A null value ends the loop here, so later keys get no alarm, while entries already
            // added for earlier objects are still saved below.
            val notifyObject = notifyObjectMap[identifier] ?: break

            Log.d(TAG, "添加通知,id: ${notifyObject.identifier}, title: ${notifyObject.title}, content: ${notifyObject.content}")
            // Cancelling the existing entry first removes its shown notification and its alarm
            // while its old id is still known. The mapping is then overwritten below with the new
            // id.
            if (notifyInfos.containsKey(notifyObject.identifier)) {    // 已有相同通知则先取消
                _cancelNotifyMsg(context, notifyObject.identifier, notifyInfos)
            }

            // A new id is drawn even when the identifier already existed, so rescheduling changes
            // the notification id; the entry stores both the id and the identifier.
            val nid = genId(context)
            notifyObject.notifyId = nid
            val objForAlarm = JSONObject()
            objForAlarm["id"] = nid
            objForAlarm["iname"] = notifyObject.identifier
            notifyInfos[notifyObject.identifier] = objForAlarm

            // With an empty times list only firstTime is used, and it must be non-null; a value of
            // zero or less sets no alarm, but the map entry added above is still kept.
            if (notifyObject.times.isEmpty()) {
                if (notifyObject.firstTime!! > 0) {
                    try {
                        val extendData = HashMap<String, Serializable>()
                        // The extras carry the generated id and a serialized copy of the object,
                        // built by NotifyObject.to at scheduling time, so later changes to the
                        // object are not included.
                        extendData["KEY_NOTIFY_ID"] = notifyObject.notifyId
                        extendData["KEY_NOTIFY"] = NotifyObject.to(notifyObject)
                        PlatformUtils.getInstance().getApplicationName()
                        AlarmTimerUtil.setAlarmTimer(
                            context,
                            notifyObject.notifyId,
                            notifyObject.firstTime!!,
                            getLocalPushIntentFilterAction(context),
                            extendData
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Every positive time registers an alarm under the same notifyId. Whenever one of
                // them is shown, notifyMsg posts it under the single id stored in the map, so it
                // replaces an earlier one still on screen.
                for (time in notifyObject.times) {
                    if (time > 0) {
                        try {
                            val extendData = HashMap<String, Serializable>()
                            extendData["KEY_NOTIFY_ID"] = notifyObject.notifyId
                            extendData["KEY_NOTIFY"] = NotifyObject.to(notifyObject)
                            AlarmTimerUtil.setAlarmTimer(
                                context,
                                notifyObject.notifyId,
                                time,
                                getLocalPushIntentFilterAction(context),
                                extendData
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        // The map is saved with commit so that it is on disk before notifyMsg reads it when an
        // alarm fires.
        val editor = preferences.edit()
        editor.putString("KEY_ALARM_IDS", notifyInfos.toJSONString())
        editor.commit()
    }

    /**
     * 系统闹钟广播响应
     */
    fun notifyByAlarmByReceiver(context: Context?, obj: NotifyObject?) {
        if (context == null)
            return
        if (obj == null)
            return

        val notifyMgr = context.getSystemService(android.app.Service.NOTIFICATION_SERVICE) as NotificationManager
        // The posting time is the current clock, so the time check in notifyMsg never stops this
        // path; the identifier must be non-null or the !! throws.
        notifyMsg(context, obj, obj.identifier!!, System.currentTimeMillis(), notifyMgr)
    }

    /**
     * 启用推送
     */
    fun enablePush(context: Context) {
        LocalPushSharedData.getInstance().setPushEnabled(context, true)
    }

    /**
     * 关闭推送
     */
    fun disablePush(context: Context) {
        LocalPushSharedData.getInstance().setPushEnabled(context, false)
    }

    /**
     * 推送是否启用
     */
    fun isPushEnabled(context: Context): Boolean {
        return LocalPushSharedData.getInstance().isPushEnabled(context)
    }

    /**
     * @param obj          通知参数
     * @param nidstr        通知id:标志该通知iNotifyid相同的需覆盖上一个通知
     * @param time
     * @param mNotifyMgr
     */
    private fun notifyMsg(
            context: Context?,
            obj: NotifyObject?,
            nidstr: String,
            time: Long,
            mNotifyMgr: NotificationManager?
    ) {
        // The enabled flag is checked before anything else, so while push is disabled alarms still
        // fire but each one is dropped here.
        Log.d(TAG, "notifyMsg:" + isPushEnabled(context!!))
        if (!isPushEnabled(context)) {
            Log.d(TAG, "localpush is disabled, skip the notify $nidstr")
            return
        }

        if (obj == null)
            return

        var notifyMgr = mNotifyMgr
        if (notifyMgr == null) {
            notifyMgr = context.getSystemService(android.app.Service.NOTIFICATION_SERVICE) as NotificationManager?
        }


        if (time <= 0) {
            return
        }

        val nId: Int
        try {
            // The id comes from the stored map, not from the object. If the identifier was
            // cancelled after its alarm was set, its entry is gone and the method returns without
            // showing anything; a parse failure also returns.
            val preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE)
            val notifyInfos = JSONObject.parse(preferences.getString("KEY_ALARM_IDS", "{}")) as JSONObject
            val alarmNotifyInfo = notifyInfos.getJSONObject(nidstr) ?: return
            nId = alarmNotifyInfo.getIntValue("id")
        } catch (e: Exception) {
            Log.e(TAG, "get mPreferences:notify Infos failed", e)
            return
        }

        var isForeground: Boolean
        //前台不显示的通知
        if (!obj.isAvailableForeground) {
            //app在前台时不显示本地通知
            isForeground = PlatformUtils.getInstance().isActivityForeground(context, LocalPushSharedData.getInstance().getMainActivityName(context))
            if (isForeground) {
                Log.i(TAG, "skip notify foreground with id: " + obj.identifier)
                return
            }
        }

        //后台不显示的通知
        if (!obj.isAvailableBackground) {
            //app在后台时不显示本地通知
            isForeground = PlatformUtils.getInstance().isActivityForeground(context, LocalPushSharedData.getInstance().getMainActivityName(context))
            if (!isForeground) {
                Log.i(TAG, "skip notify background with id: " + obj.identifier)
                return
            }
        }

        // "info" is added only when param has visible text. trim { it <= ' ' } strips spaces and
        // control characters, so a param of only tabs counts as empty.
        val notifyIntent = Intent(context, obj.activityClass)
        if (obj.param != null) {
            if (obj.param!!.trim { it <= ' ' }.isNotEmpty()) {
                notifyIntent.putExtra("info", obj.param)   //传参
            }
        }
        notifyIntent.putExtra("identifier", obj.identifier)  //传对应的标识符

        var notify: Notification? = null
        val msg = obj.content
        // Request code 1 with FLAG_UPDATE_CURRENT makes notifications that target the same
        // activity class share one PendingIntent. Tapping an older one therefore delivers the
        // extras of the most recently posted one.
        val contentIntent = PendingIntent.getActivity(context, 1, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The tip switches are combined as bits. Sound plus vibrate gives DEFAULT_SOUND |
        // DEFAULT_VIBRATE = 1 | 2 = 3, and adding lights gives 7.
        var notifyFlag = 0
        if (obj.enableSoundTip) {
            notifyFlag = notifyFlag or Notification.DEFAULT_SOUND
        }

        if (obj.enableLightTip) {
            notifyFlag = notifyFlag or Notification.DEFAULT_LIGHTS
        }

        if (obj.enableVibrateTip) {
            notifyFlag = notifyFlag or Notification.DEFAULT_VIBRATE
        }

        val big = obj.isBigText

        // From Android O on, the channel decides sound, light and vibration, and setDefaults on
        // the builder is ignored. The channel is created with low importance, and once it exists,
        // creating it again with the same id does not change the settings the user sees.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("my_channel_01", "notice", NotificationManager.IMPORTANCE_LOW)
            channel.enableLights(true)
            channel.description = "just show notice"
            channel.enableLights(true)
            channel.lightColor = Color.GREEN
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notifyMgr?.createNotificationChannel(channel)
            val builder = Notification.Builder(context, "my_channel_01")
            builder.setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setContentTitle(obj.title)
                .setContentText(obj.content)
                .setOngoing(false)
                .setSmallIcon(obj.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, context.applicationInfo.icon))
                .setWhen(System.currentTimeMillis())
                .setDefaults(notifyFlag)        //声音和震动的设置

            // The big-text style repeats the title and content, and its summary comes from subText
            // even when subText is null or blank.
            if (big) {
                val style = Notification.BigTextStyle()
                style.setBigContentTitle(obj.title)
                    .setSummaryText(obj.subText)
                    .bigText(obj.content)
                builder.style = style
            }

            if (obj.subText != null) {
                if (obj.subText!!.trim { it <= ' ' }.isNotEmpty()) {
                    builder.setSubText(obj.subText)
                }
            }
            if (obj.ticker != null) {
                if (obj.ticker!!.trim { it <= ' ' }.isNotEmpty()) {
                    builder.setTicker(obj.ticker) //对应通知在statusbar上的文字
                }
            }

            notify = builder.build()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = NotificationCompat.Builder(context)
            builder.setContentTitle(obj.title)
                .setContentText(msg)
                .setSmallIcon(obj.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, context.applicationInfo.icon))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setDefaults(notifyFlag)        //声音和震动的设置

            if (big) {
                val style = NotificationCompat.BigTextStyle()
                style.setBigContentTitle(obj.title)
                    .setSummaryText(obj.subText)
                    .bigText(obj.content)
                builder.setStyle(style)
            }

            if (obj.subText != null) {
                if (obj.subText!!.trim { it <= ' ' }.isNotEmpty()) {
                    builder.setSubText(obj.subText)
                }
            }
            if (obj.ticker != null) {
                if (obj.ticker!!.trim { it <= ' ' }.isNotEmpty()) {
                    builder.setTicker(obj.ticker)   //对应通知在statusbar上的文字
                }
            }

            notify = builder.build()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val builder = Notification.Builder(context)
            builder.setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setContentTitle(obj.title)
                .setContentText(msg)
                .setOngoing(false)
                .setSmallIcon(obj.icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, context.applicationInfo.icon))
                .setWhen(System.currentTimeMillis())
                .setDefaults(notifyFlag)
            //声音和震动的设置

            if (big) {
                val style = Notification.BigTextStyle()
                style.setBigContentTitle(obj.title)
                    .setSummaryText(obj.subText)
                    .bigText(obj.content)
                builder.style = style
            }

            if (obj.subText != null) {
                if (obj.subText!!.trim { it <= ' ' }.isNotEmpty()) {
                    builder.setSubText(obj.subText)
                }
            }
            if (obj.ticker != null) {
                if (obj.ticker!!.trim { it <= ' ' }.isNotEmpty()) {
                    builder.setTicker(obj.ticker)   //对应通知在statusbar上的文字
                }
            }

            notify = builder.build()
        }
        // The notification is posted under the id from the map, so a second notification for the
        // same identifier replaces the first instead of stacking.
        if (notify != null) {
            if (notifyMgr != null) {
                notifyMgr.notify(nId, notify)
            }
        }
    }

    /**
     * 取消所有通知
     */
    fun clearAllNotifyMsg(context: Context) {
        Log.d(TAG, "取消所有通知")
        try {
            // cancelAll removes every notification this app has shown, including ones not listed
            // in the map. After that, each stored id's alarm is cancelled and the map key is
            // deleted.
            val notifyMgr = context.getSystemService(android.app.Service.NOTIFICATION_SERVICE) as NotificationManager
            notifyMgr.cancelAll()
            val preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE)
            val notifyInfos = JSONObject.parse(preferences.getString("KEY_ALARM_IDS", "{}")) as JSONObject
            for (key in notifyInfos.entries) {
                // Every map value must be a JSONObject. If one is not, the cast throws, the catch
                // logs it, and the stored map is left in place with the remaining alarms still
                // set.
                val nId = (key.value as JSONObject).getIntValue("id")
                AlarmTimerUtil.cancelAlarmTimer(context, getLocalPushIntentFilterAction(context), nId)
            }
            preferences.edit().remove("KEY_ALARM_IDS").commit()
        } catch (e: Exception) {
            Log.e(TAG, "取消所有通知失败", e)
        }
    }

    /**
     * The identifier must be present in notifyInfos, or getJSONObject gives null and the call
     * throws. Only the in-memory map is changed, so the caller must save it: notifyByAlarm does so
     * after its loop and cancelNotifyMsg right after this call.
     */
    fun _cancelNotifyMsg(context: Context, id: String, notifyInfos: JSONObject) {
        val nId = notifyInfos.getJSONObject(id).getIntValue("id")
        val notifyMgr = context.getSystemService(android.app.Service.NOTIFICATION_SERVICE) as NotificationManager
        notifyMgr.cancel(nId)
        AlarmTimerUtil.cancelAlarmTimer(context, getLocalPushIntentFilterAction(context), nId)
        notifyInfos.remove(id)
    }

    /**
     * 取消通知
     *
     * @param id 通知标识
     */
    fun cancelNotifyMsg(context: Context, id: String) {
        Log.d(TAG, "取消通知,id:$id")
        try {
            val preferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE)
            val notifyInfos = JSONObject.parse(preferences.getString("KEY_ALARM_IDS", "{}")) as JSONObject
            // An unknown identifier is a no-op and leaves preferences untouched.
            if (notifyInfos.containsKey(id)) {
                _cancelNotifyMsg(context, id, notifyInfos)
                val editor = preferences.edit()
                editor.putString("KEY_ALARM_IDS", notifyInfos.toJSONString())
                editor.commit()
            }
        } catch (e: Exception) {
            Log.e(TAG, "取消通知失败,id:$id", e)
        }
    }
}
