package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the crash reporting kit, which no registry serves: it sends nothing and writes
 * each reported exception to the log.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Reported exception", throwable);
    }
}
