/*
 * Checks the daily reminder from end to end. Starting home must schedule a repeating wake-up alarm
 * whose intent starts DailyNotificationService. The service posts a single notification and stops
 * itself, and tapping that notification opens home, which sends an analytics event. The nested
 * shadow replaces Tracker.send so hits are gathered in a static list instead of leaving the test.
 * The class-level Config installs the shadow and instruments the analytics package, which
 * Robolectric needs before it can shadow classes outside the platform.
 */
package com.evvabex.bulletjournal;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evvabex.bulletjournal.features.home.activities.HomeActivity;
import com.evvabex.bulletjournal.services.DailyNotificationService;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(shadows = ReminderTest.AnalyticsService.class, instrumentedPackages = "com.google.android.gms.analytics")
public class ReminderTest extends AppTest {

    /**
     * The analytics server cannot be reached from here; this keeps the hits the app sends.
     */
    @Implements(Tracker.class)
    public static class AnalyticsService {
        /**
         * The list is static, so it is shared by every Tracker instance and outlives a single
         * test. The test clears it just before the tap, so only hits from that launch are checked.
         */
        static final List<Map<String, String>> hits = new ArrayList<>();

        @Implementation
        protected void send(Map<String, String> hit) {
            hits.add(hit);
        }
    }

    @Test
    public void homeSchedulesADailyReminderWhoseNotificationOpensHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        startHome();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Starting home is the only step before this, so the next scheduled alarm is the one home
        // set up.
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        // The first trigger must be at 8 o'clock and still in the future. For example, a run at
        // 09:30 passes only if the alarm is set for 08:00 the next day.
        assertEquals(8, first.get(Calendar.HOUR_OF_DAY));
        assertTrue(first.after(Calendar.getInstance()));

        // The saved intent is what the PendingIntent would deliver when the alarm fires.
        Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DailyNotificationService.class.getName(), fired.getComponent().getClassName());
        // Flags 0 and start id 1 stand in for the system delivering the alarm's intent once.
        ServiceController<DailyNotificationService> service =
                Robolectric.buildService(DailyNotificationService.class, fired).create().startCommand(0, 1);
        assertTrue(Shadows.shadowOf(service.get()).isStoppedBySelf());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = Shadows.shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(app.getString(R.string.notification_title),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.notification_message),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tapped = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tapped.getComponent().getClassName());
        AnalyticsService.hits.clear();
        // setup runs create, start and resume with the notification's intent, as a real tap would.
        Robolectric.buildActivity(HomeActivity.class, tapped).setup();
        boolean recorded = false;
        for (Map<String, String> hit : AnalyticsService.hits) {
            // In Google Analytics hits, &ea is the event action and &el is the event label. OR-ing
            // means any one matching hit is enough.
            recorded |= "Opened From Notification".equals(hit.get("&ea")) && "true".equals(hit.get("&el"));
        }
        assertTrue(recorded);
    }
}
