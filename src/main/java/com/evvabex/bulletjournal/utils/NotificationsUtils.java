/*
 * Schedules a daily repeating alarm that starts a notification service, and builds a notification
 * that opens the home screen. The alarm and the notification share one request code. The
 * notification marks its launch intent so the home screen can tell it was opened from a
 * notification. Sound and lights are added only during the day.
 */
package com.evvabex.bulletjournal.utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.features.home.activities.HomeActivity;
import com.evvabex.bulletjournal.services.DailyNotificationService;
import com.evvabex.bulletjournal.shared.Constants;
import com.crashlytics.android.Crashlytics;

import java.util.Calendar;
import java.util.Random;

public class NotificationsUtils
{
	private static final String TAG = NotificationsUtils.class.getCanonicalName();
	private static final int RC_DAILY_SERVICE = 123;
	private static final int NOTIFICATION_SOUND_START_HOUR = 8;
	private static final int NOTIFICATION_SOUND_END_HOUR = 22;

	public static void setupDailyNotificationService(Context ctx)
	{
		Intent intent = new Intent(ctx, DailyNotificationService.class);
		// FLAG_UPDATE_CURRENT with a fixed request code reuses one PendingIntent, so calling this
		// again replaces the earlier alarm instead of adding a second one.
		PendingIntent alarmIntent = PendingIntent.getService(ctx, RC_DAILY_SERVICE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		if (alarmMgr != null && alarmIntent != null)
		{
			Calendar today = Calendar.getInstance();
			Calendar calendar = Calendar.getInstance();

			// random minute between 1 and 58
			int minutes = new Random().nextInt(58) + 1;

			// The first trigger is today at 8:mm local time; the hour literal equals
			// NOTIFICATION_SOUND_START_HOUR.
			calendar.set(Calendar.HOUR_OF_DAY, 8);
			calendar.set(Calendar.MINUTE, minutes);
			calendar.set(Calendar.SECOND, 0);

			// Moves the trigger to tomorrow once that time has passed. At 9:10 with minute 30,
			// 8:30 today is already past, so the first alarm is at 8:30 tomorrow.
			if (today.after(calendar))
			{
				calendar.add(Calendar.DATE, 1);
			}
			// RTC_WAKEUP uses wall-clock time and wakes the device, repeating every INTERVAL_DAY
			// from the first trigger.
			alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
		}

	}

	public static void displayNotification(Context context)
	{
		Intent notifyIntent = new Intent(context, HomeActivity.class);
		notifyIntent.putExtra(Constants.KEY_STARTED_FROM_NOTIFICATION, true);
		NotificationCompat.Builder mBuilder;

		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

		try
		{
			// Any failure while building or posting is printed and reported to Crashlytics instead
			// of being thrown.
			mBuilder = new NotificationCompat.Builder(context)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				.setDefaults(getDefaults())
				.setSmallIcon(getNotificationIcon())
				.setLargeIcon(largeIcon)
				.setContentTitle(context.getString(R.string.notification_title))
				.setContentText(context.getString(R.string.notification_message))
				.setContentIntent(PendingIntent.getActivity(context, RC_DAILY_SERVICE, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.notification_message)))
				.setAutoCancel(true);

			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Posting with the same id replaces an earlier notification that is still shown.
			mNotificationManager.notify(RC_DAILY_SERVICE , mBuilder.build());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}


	private static int getNotificationIcon()
	{
		// From Lollipop on, the status bar uses the drawable icon; older versions use the launcher
		// icon.
		boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.ic_notification : R.mipmap.ic_launcher;
	}

	private static int getDefaults()
	{
		Calendar calendar = Calendar.getInstance();
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

		// Both bounds are inclusive on the hour: 8:00 through 22:59 get sound, vibration and
		// lights, while 23:15 or 7:45 get vibration only.
		if (currentHour >= NOTIFICATION_SOUND_START_HOUR && currentHour <= NOTIFICATION_SOUND_END_HOUR)
		{
			return Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		}
		else
		{
			return Notification.DEFAULT_VIBRATE;
		}
	}
}
