/*
 * Provides manual test hooks for local push. deamon and destroy start and stop DeamonServiceA from
 * the main activity. test1 builds two sample notifications due shortly after the current time and
 * passes them to NotificationUtil.notifyByAlarm, keyed by identifier.
 */
package com.dravitia.sdk.plugins.gleesdk.localpush

import com.dravitia.sdk.plugins.gleesdk.deamonservices.DeamonService
import com.dravitia.sdk.plugins.gleesdk.deamonservices.DeamonServiceA
import com.dravitia.sdklibs.utils.PluginHelper
import java.text.SimpleDateFormat
import java.util.Date

object TestLocalPush {

    fun deamon(){
        DeamonService.startThisService(PluginHelper.getMainActivity(),DeamonServiceA::class.java)
    }

    fun test1() {
        val context = PluginHelper.getMainActivity()

        val curTime = System.currentTimeMillis()
        // These are offsets in milliseconds from curTime, so the first notification is due 2 s
        // from now and the second 10 s from now.
        val offTimes = longArrayOf(2000, 10000)
        val sbf = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")

        val data = HashMap<String, NotifyObject>()

        // Gives the identifiers "1" and "2"; after the post-increment, index-1 is the identifier
        // just assigned, so the first content reads 类型:1,2000.
        var index = 1
        for (i in offTimes.indices) {
            var offTime = offTimes[i]
            val realTime = curTime + offTime
            val date = Date(realTime)

            val noti = NotifyObject()
            noti.identifier = (index++).toString()
            noti.title ="标题"
            noti.subText = "理论提醒时间:${sbf.format(date)}"
            noti.content = "类型:${index-1},$offTime"
            noti.param =""
            noti.firstTime = realTime
            noti.icon = context.applicationInfo.icon
            // The main activity's own class becomes the target activity, and the app's icon
            // becomes the notification icon.
            noti.activityClass = context.javaClass

            data[noti.identifier] = noti
        }

        NotificationUtil.notifyByAlarm(context, data)
    }

    fun destroy() {
        DeamonService.stopThisService(PluginHelper.getMainActivity(),DeamonServiceA::class.java)
    }
}
