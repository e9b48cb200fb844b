package com.evvabex.bulletjournal.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evvabex.bulletjournal.utils.NotificationsUtils;

/**
 * Started by the daily alarm: posts the reminder notification and stops.
 */
public class DailyNotificationService extends Service
{
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		NotificationsUtils.displayNotification(this);
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
