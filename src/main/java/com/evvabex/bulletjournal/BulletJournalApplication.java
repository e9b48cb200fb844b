/*
 * Sets up process-wide services when the app starts and lazily builds one Google Analytics tracker
 * on request. Crash reporting is optional; the SQLite helper, Branch, shared preferences, logging
 * and two AdMob ad views are always set up.
 */
package com.evvabex.bulletjournal;

import android.app.Application;

import com.evvabex.bulletjournal.database.SQLiteDatabaseUtils;
import com.evvabex.bulletjournal.utils.AdsUtil;
import com.evvabex.bulletjournal.utils.Logs;
import com.evvabex.bulletjournal.utils.SharedPreferencesUtils;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

public class BulletJournalApplication extends Application {

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Crashlytics is registered only when the build flag enables it, so other builds skip
        // crash reporting.
        if (BuildConfig.enableCrashlytics) {
            Fabric.with(this, new Crashlytics());
        }

        // The database singleton receives the application context rather than an activity context.
        SQLiteDatabaseUtils.getInstance().init(getApplicationContext());

        Branch.getAutoInstance(this);  ///Branch init
        SharedPreferencesUtils.getInstance().init(this);
        Logs.setEnabled(BuildConfig.enableLogs);

        AdsUtil.getInstance().init(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        // AdSize takes width and height in dp, so the small view is 300x80 and the large one
        // 300x360; both are built after AdsUtil.init.
        AdSize adSize = new AdSize(300, 80);
        AdsUtil.getInstance().createSmallAdView("YOUR_SMALL_AD_UNIT_ID", adSize);

        AdSize largeAdSize = new AdSize(300, 360);
        AdsUtil.getInstance().createLargeAdView("YOUR_LARGE_AD_UNIT_ID", largeAdSize);

    }


    /**
     * Synchronized so that concurrent first calls create only one tracker; later calls return the
     * cached instance.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
        }
        return tracker;
    }
}
