package com.evvabex.bulletjournal.utils;

import android.util.Log;

/**
 * Off by default, so nothing is logged until setEnabled(true).
 */
public class Logs <T>
{
	private static boolean isEnabled = false;

	public static void setEnabled(boolean isEnabled)
	{
		Logs.isEnabled = isEnabled;
	}

	public static <T> void verbose(T TAG, T msg)
	{
		if (isEnabled)
		{
			// The tag is the simple class name of the TAG argument, not its value; a String TAG
			// logs as "String".
			Log.v(TAG.getClass().getSimpleName(), String.valueOf(msg));
		}
	}

	public static <T> void debug(T TAG, T msg)
	{
		if (isEnabled)
		{
			Log.d(TAG.getClass().getSimpleName(), String.valueOf(msg));
		}
	}

	public static <T> void info(T TAG, T msg)
	{
		if (isEnabled)
		{
			Log.i(TAG.getClass().getSimpleName(), String.valueOf(msg));
		}
	}

	public static <T> void warn(T TAG, T msg)
	{
		if (isEnabled)
		{
			Log.w(TAG.getClass().getSimpleName(), String.valueOf(msg));
		}
	}

	public static <T> void error(T TAG, T msg)
	{
		if (isEnabled)
		{
			Log.e(TAG.getClass().getSimpleName(), String.valueOf(msg));
		}
	}
}
