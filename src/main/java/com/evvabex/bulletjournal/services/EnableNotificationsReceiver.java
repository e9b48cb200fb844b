package com.evvabex.bulletjournal.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvabex.bulletjournal.utils.NotificationsUtils;

/**
 * Takes the enable-notifications broadcast that HomeActivity sends on every start and schedules
 * the daily reminder alarm.
 */
public class EnableNotificationsReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationsUtils.setupDailyNotificationService(context);
	}
}
