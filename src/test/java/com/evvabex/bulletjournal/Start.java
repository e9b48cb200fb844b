package com.evvabex.bulletjournal;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvabex.bulletjournal.features.home.activities.HomeActivity;
import com.evvabex.bulletjournal.features.splash.views.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/**
 * The host's part of starting the app: Robolectric launches SplashActivity with the app's own
 * Application and manifest, lets the splash timer open HomeActivity, and prints what home shows.
 * Run it with the start command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(3400);
        System.out.println(((TextView) splash.findViewById(R.id.quote)).getText() + " "
                + ((TextView) splash.findViewById(R.id.author)).getText());

        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        settle(1000);
        System.out.println(((TextView) home.findViewById(R.id.date)).getText() + " "
                + ((TextView) home.findViewById(R.id.day_month)).getText());
        Fragment today = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_tasks + ":1");
        RecyclerView list = (RecyclerView) today.getView().findViewById(R.id.list_tasks);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("- " + ((TextView) list.getChildAt(i).findViewById(R.id.task_title)).getText());
        }
    }

    /**
     * Lets the database work on background threads finish, then runs the main looper for the
     * given time.
     */
    private static void settle(long millis) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10));
        }
    }
}
