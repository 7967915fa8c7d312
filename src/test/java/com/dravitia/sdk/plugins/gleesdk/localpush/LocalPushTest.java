package com.dravitia.sdk.plugins.gleesdk.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dravitia.example.ExampleGameActivity;
import com.dravitia.example.GameSession;
import com.dravitia.example.GameSession.Results;
import com.dravitia.example.ServerStubTestBase;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.localpush.ILocalPush;
import com.dravitia.sdk.isdkplugin.localpush.params.AddNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.NotifyTemplate;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveAllLocalNotifiesParams;
import com.dravitia.sdk.isdkplugin.localpush.params.RemoveLocalNotifiesParams;
import com.dravitia.sdk.plugins.gleesdk.deamonservices.DeamonServiceA;
import com.dravitia.sdklibs.R;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Local push through the bus localPush module: alarms scheduled, fired into AlarmService as
 * Android would, notifications posted, and cancelled ones not.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPushTest extends ServerStubTestBase {
    private ActivityController<ExampleGameActivity> game;
    private ILocalPush localPush;
    private Application app;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void startGame() throws Exception {
        game = GameSession.start(server, "gleesdk");
        localPush = PluginManager.getInstance().getPlugin("bus").getLocalPush();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void addedPushesPostAtTheirTimeAndRemovedOnesDoNot() {
        // Taken before the pushes are added, so an alarm set 60 s from its own now is never
        // earlier than now + 60 000.
        long now = System.currentTimeMillis();
        Results<AnyResult> answers = new Results<>();
        localPush.addPushes(notices("daily", "weekly"), answers);
        // answers collects every reply of the test in order; the full list is checked at the end.
        assertEquals(List.of("success {}"), answers.got);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertTrue(scheduled.get(0).triggerAtTime >= now + 60_000);
        // The game goes to the background, then both alarms go off.
        game.pause().stop();
        List<Intent> fired = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            fired.add(fire(alarm));
        }
        assertEquals(List.of("content daily", "content weekly"), postedContents());
        assertEquals(R.drawable.gleesdk_notification_icon,
                notifications.getAllNotifications().get(0).getSmallIcon().getResId());
        assertNotNull(notifications.getAllNotifications().get(0).getLargeIcon());

        // Clears what was posted so far, so postedContents below shows only the replay.
        app.getSystemService(NotificationManager.class).cancelAll();
        localPush.removePushesByID(ids("daily"), answers);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The intents that already fired once are sent again: the removed push must post nothing,
        // the kept one posts again.
        for (Intent intent : fired) {
            startAlarmService(intent);
        }
        assertEquals(List.of("content weekly"), postedContents());

        // Removing all cancels the remaining alarm and leaves no notification posted.
        localPush.removeAllPushes(new RemoveAllLocalNotifiesParams(), answers);
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, notifications.size());
        assertEquals(List.of("success {}", "success {}", "success {}"), answers.got);
    }

    @Test
    public void pushSwitchesAnswerAndADisabledPushPostsNothing() {
        // Push starts out enabled.
        assertTrue(localPush.isPushEnabled());
        Results<AnyResult> answers = new Results<>();
        localPush.disablePush(AnyParams.defaultValue, answers);
        assertFalse(localPush.isPushEnabled());
        localPush.addPushes(notices("daily"), answers);
        game.pause().stop();
        // The alarm is still scheduled while push is disabled, but firing it posts nothing.
        fire(alarms.getScheduledAlarms().get(0));
        assertEquals(0, notifications.size());

        // With the system's notifications off, enabling asks the player to turn them on.
        notifications.setNotificationsEnabled(false);
        localPush.enablePush(AnyParams.defaultValue, answers);
        assertEquals("Notifications are off", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(localPush.isPushEnabled());
        notifications.setNotificationsEnabled(true);
        localPush.enablePush(AnyParams.defaultValue, answers);
        assertTrue(localPush.isPushEnabled());
        // In order: disable, addPushes, the enable refused while system notifications were off,
        // and the enable after they came back on.
        assertEquals(List.of("success", "success", "failed", "success"),
                answers.got.stream().map(answer -> answer.split(" ")[0]).toList());
    }

    @Test
    public void theDaemonServiceGoesToTheForegroundWithItsNotification() {
        // deamon starts a service; the next started service is taken as that one.
        TestLocalPush.INSTANCE.deamon();
        Intent started = shadowOf(app).getNextStartedService();
        // create and startCommand run the service as Android would, which is where it must enter
        // the foreground.
        DeamonServiceA service = Robolectric.buildService(DeamonServiceA.class, started).create().startCommand(0, 1).get();
        assertNotEquals(0, shadowOf(service).getLastForegroundNotificationId());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }

    /**
     * Each id becomes a notice with content "content <id>" and a 60 000 ms interval.
     */
    private static AddNotifiesParams notices(String... ids) {
        AddNotifiesParams params = new AddNotifiesParams();
        params.notices = new NotifyTemplate[ids.length];
        for (int i = 0; i < ids.length; i++) {
            params.notices[i] = new NotifyTemplate();
            params.notices[i].identifier = ids[i];
            params.notices[i].content = "content " + ids[i];
            params.notices[i].interval = 60_000;
        }
        return params;
    }

    private static RemoveLocalNotifiesParams ids(String... ids) {
        RemoveLocalNotifiesParams params = new RemoveLocalNotifiesParams();
        params.identifiers = ids;
        return params;
    }

    /**
     * Does what Android does when the alarm goes off: sends the alarm's PendingIntent, then starts
     * the service that the delivered intent resolves to; returns that intent.
     */
    private Intent fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        try {
            alarm.operation.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // Sending the alarm's PendingIntent starts a service; that intent must resolve to
        // AlarmService.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        startAlarmService(intent);
        return intent;
    }

    private static void startAlarmService(Intent intent) {
        // A new service is built from a copy of the intent for each delivery and destroyed
        // afterwards, so a later replay of the same intent starts from a fresh service.
        Robolectric.buildService(AlarmService.class, new Intent(intent)).create().startCommand(0, 1).destroy();
    }

    private List<String> postedContents() {
        List<String> contents = new ArrayList<>();
        for (Notification notification : notifications.getAllNotifications()) {
            contents.add(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // Sorted so the check does not depend on the order the notifications were posted in.
        contents.sort(null);
        return contents;
    }
}
