package com.evvabex.bulletjournal;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.features.home.activities.HomeActivity;
import com.evvabex.bulletjournal.features.splash.views.activities.SplashActivity;
import com.evvabex.bulletjournal.utils.AdsUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as a person uses it: screens are opened from the intents the app itself starts,
 * views are clicked, and the database work on background threads is let to finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Singletons outlive a test here, unlike in a new process: screens of an earlier test must not
     * hear this one's bus, and its ads have not loaded.
     */
    @Before
    public void freshProcessState() throws Exception {
        set(null, RxBus.class.getDeclaredField("instance"), null);
        set(AdsUtil.getInstance(), AdsUtil.class.getDeclaredField("isSmallAdLoaded"), false);
        set(AdsUtil.getInstance(), AdsUtil.class.getDeclaredField("isLargeAdLoaded"), false);
    }

    static void set(Object owner, Field field, Object value) throws Exception {
        field.setAccessible(true);
        field.set(owner, value);
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Lets background work finish and runs the main looper through the given time.
     */
    static void settle(long millis) throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            awaitBackgroundWork();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 8));
        }
    }

    /**
     * Waits while a database thread of the app (an RxJava worker) is running.
     */
    static void awaitBackgroundWork() throws InterruptedException {
        Thread.sleep(10);
        for (int i = 0; i < 500 && rxWorkerRunning(); i++) {
            Thread.sleep(10);
        }
    }

    static boolean rxWorkerRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Rx") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    static void click(View view) throws InterruptedException {
        view.performClick();
        settle(800);
    }

    /**
     * Starts the splash screen and opens the home screen it starts.
     */
    static ActivityController<HomeActivity> startHome() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(3400);
        Intent home = Shadows.shadowOf(splash).getNextStartedActivity();
        Shadows.shadowOf(splash).clearNextStartedActivities();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        settle(1000);
        return controller;
    }

    static Fragment page(HomeActivity home, int position) {
        return home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_tasks + ":" + position);
    }

    static RecyclerView list(HomeActivity home) {
        return (RecyclerView) page(home, 1).getView().findViewById(R.id.list_tasks);
    }

    static List<String> titles(HomeActivity home) {
        RecyclerView list = list(home);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(title(list, i).getText().toString());
        }
        return titles;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView title(RecyclerView list, int position) {
        return (TextView) row(list, position).findViewById(R.id.task_title);
    }

    static String header(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.date)).getText() + " "
                + ((TextView) home.findViewById(R.id.day_month)).getText();
    }
}
