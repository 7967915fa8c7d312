/*
 * Connects the local push plugin's parameter objects to NotificationUtil, using the main activity
 * from PluginHelper as the context for every call. addLocalNotices turns each incoming notice into
 * a NotifyObject, keys it by identifier and schedules the whole batch with a single notifyByAlarm
 * call. Push has two switches: the app-level flag kept by NotificationUtil and the system
 * notification setting. enablePush turns on the first, then checks the second and, if
 * notifications are off, shows a dialog that can open the system settings.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.dravitia.androidlibs.PlatformUtils
import com.dravitia.androidlibs.ResUtil
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams
import com.dravitia.sdk.isdkplugin.localpush.params.NotifyTemplate
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams
import com.dravitia.sdklibs.utils.PluginHelper
import java.util.HashMap

object LocalPushWrapper {
    private var TAG = "LocalPushWrapper"

    /**
     * Intentionally empty: no setup is needed before the other methods are called.
     */
    fun initLocalNotice() {

    }

    private fun getContext(): Context {
        return PluginHelper.getMainActivity()
    }

    fun addLocalNotices(data: AddNotifiesParams) {
        // Read once, so every notice in a batch shares the same base time. With interval 60000,
        // firstTime is now + 60000 ms.
        val currentTime = System.currentTimeMillis()
        val activity = PluginHelper.getMainActivity()
        val notifies = HashMap<String, NotifyObject>()
        data.notices.forEach {
            var id = it.identifier
            var title = it.title
            var subText = it.subtitle
            var content = it.content
            var interval = it.interval
            var repeat = it.repeat
            var badge = it.badge
            var params = it.userInfo
            var soundName = it.soundName
            var ticker = it.ticker
            var enableSoundTip = it.enableSoundTip
            var enableVibrateTip = it.enableVibrateTip
            var enableLightTip = it.enableLightTip
            var bigText = it.isBigText
            var availableStage = it.availableStage
            // 0 is treated as unset and replaced with the BACKGROUND stage code.
            if (availableStage == 0) {
                availableStage = NotifyTemplate.AvailableStage.BACKGROUND.code
            }

            val notify = NotifyObject()
            // A null identifier becomes "0", and null text fields become empty strings, so the !!
            // below cannot fail.
            notify.identifier = id ?: "0"
            notify.title = title ?: ""
            notify.ticker = ticker ?: ""
            notify.subText = subText ?: ""
            notify.content = content ?: ""
            notify.param = params ?: "{}"
            notify.firstTime = currentTime + interval
            // The app's launcher icon and the main activity's class are stored on every notice.
            notify.icon = activity.applicationInfo.icon
            notify.activityClass = activity.javaClass
            notify.enableSoundTip = enableSoundTip
            notify.enableVibrateTip = enableVibrateTip
            notify.enableLightTip = enableLightTip
            notify.availableStage = availableStage
            notify.isBigText = bigText

            // Notices with the same identifier overwrite each other, and the last one wins. Every
            // null identifier collapses to "0", so only one of them survives.
            notifies[notify.identifier!!] = notify
        }

        NotificationUtil.notifyByAlarm(activity, notifies)
    }

    fun removeLocalNoticeWithID(data: RemoveLocalNotifiesParams) {
        val activity = PluginHelper.getMainActivity()
        data.identifiers.forEach {
            NotificationUtil.cancelNotifyMsg(activity, it)
        }
    }

    fun removeAllLocalNotices() {
        val activity = PluginHelper.getMainActivity()
        NotificationUtil.clearAllNotifyMsg(activity)
    }

    fun disablePush() {
        val activity = PluginHelper.getMainActivity()
        NotificationUtil.disablePush(activity)
    }

    /**
     * Sets the app-level flag first. The result reflects only the system setting at the moment of
     * the call, because the dialog does not wait for the user.
     */
    fun enablePush() : Boolean {
        val activity = PluginHelper.getMainActivity()
        NotificationUtil.enablePush(activity)
        return requireLocalNoticePermission()
    }

    fun isLocalNoticeEnabled(): Boolean {
        val activity = PluginHelper.getMainActivity()
        // Both the app-level flag and the system-level notification setting must be on.
        return NotificationUtil.isPushEnabled(activity) && isUserNotificationEnabled()
    }

    fun isUserNotificationEnabled() : Boolean {
        val notificationManager = NotificationManagerCompat.from(PluginHelper.getMainActivity())
        return notificationManager.areNotificationsEnabled()
    }

    fun hideNavigationBar() {
        PlatformUtils.getInstance().hideVirtualButton()
    }

    fun requireLocalNoticePermission(): Boolean {
        // The dialog is shown only when the system has notifications turned off for this app.
        if (!isUserNotificationEnabled()) {
            val activity = PluginHelper.getMainActivity()
            // The dialog theme, title, message and button labels are looked up by resource name
            // through ResUtil.
            val builder = AlertDialog.Builder(activity, ResUtil.getStyleId(getContext(),"Theme_Material_Light_Dialog_Alert"))
                    .setTitle(activity.getString(ResUtil.getStringId(getContext(),"dialog_title_notification")))
                    .setMessage(activity.getString(ResUtil.getStringId(getContext(),"tip_need_notification_permission_content")))
                    .setPositiveButton(activity.getString(ResUtil.getStringId(getContext(),"dialog_sure"))
                    ) { dialog, which ->
                        dialog.dismiss()
                        gotoSystemSettings()
                    }
                    .setNegativeButton(activity.getString(ResUtil.getStringId(getContext(),"dialog_cancel")), null)
            // setOnDismissListener needs API 17. After the dialog closes, the virtual navigation
            // buttons are hidden again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                builder.setOnDismissListener { hideNavigationBar() }
            }
            builder.show()
        }
        // show() does not block, so this usually still returns false until the user changes the
        // setting and the app checks again.
        return isUserNotificationEnabled()
    }

    /**
     * 跳转到通知管理界面
     */
    fun gotoSystemSettings() {
        val intent = Intent()
        val cxt = PluginHelper.getMainActivity()
        val packageName = cxt.packageName
        val applicationInfo = cxt.applicationInfo
        try {
            // Opens the app's notification settings screen. Both the provider extras and the
            // "app_package"/"app_uid" extras are added for settings screens that read either form.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
            intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
            cxt.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // 出现异常则跳转到应用设置界面
                //下面这种方案是直接跳转到当前应用的设置界面。
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // The same intent is reused, so the earlier extras stay on it. A package: URI
                // selects this app's details page.
                intent.data = Uri.fromParts("package", packageName, null)
                cxt.startActivity(intent)
            } catch (e2: Exception) {
                // If both screens fail, the error is only logged and nothing is reported to the
                // caller.
                Log.e(TAG,"打开推送权限设置界面失败")
                e2.printStackTrace()
            }
        }
    }
}
