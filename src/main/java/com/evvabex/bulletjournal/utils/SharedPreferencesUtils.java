/*
 * Wraps the private app preferences file in a singleton with typed save, read and remove calls.
 * init must run before any other call, because until then the preferences reference is null.
 * String saves use commit, which writes synchronously; the other saves use apply, which writes in
 * the background.
 */
package com.evvabex.bulletjournal.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils
{
	private static final String TAG = SharedPreferencesUtils.class.getCanonicalName();

	private static SharedPreferencesUtils instance;

	private SharedPreferences preferenceManager;

	public static SharedPreferencesUtils getInstance()
	{
		if (instance == null)
		{
			instance = new SharedPreferencesUtils();
		}

		return instance;
	}

	public void init(Context context)
	{
		preferenceManager = context.
			getSharedPreferences("fill_that_bullet", Context.MODE_PRIVATE);
	}

	private SharedPreferencesUtils()
	{
	}

	public void saveValue(String key, String value)
	{
		preferenceManager.edit().putString(key, value).commit();
	}

	public void saveValue(String key, int value)
	{
		preferenceManager.edit().putInt(key, value).apply();
	}

	public void saveValue(String key, long value)
	{
		preferenceManager.edit().putLong(key, value).apply();
	}

	public void saveValue(String key, float value)
	{
		preferenceManager.edit().putFloat(key, value).apply();
	}

	public void saveValue(String key, boolean value)
	{
		preferenceManager.edit().putBoolean(key, value).apply();
	}

	public String getString(String key)
	{
		// Each getter returns a fixed default for a missing key, so a stored 0 for int, -1 for
		// long or float, or false cannot be told apart from an absent value.
		return preferenceManager.getString(key, "");
	}

	public int getInt(String key)
	{
		return preferenceManager.getInt(key, 0);
	}

	public long getLong(String key)
	{
		return preferenceManager.getLong(key, -1);
	}

	public float getFloat(String key)
	{
		return preferenceManager.getFloat(key, -1);
	}

	public boolean getBoolean(String key)
	{
		return preferenceManager.getBoolean(key, false);
	}

	public void removeValue(String key)
	{
		preferenceManager.edit().remove(key).apply();
	}
}
