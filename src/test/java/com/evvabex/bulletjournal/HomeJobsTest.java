package com.evvabex.bulletjournal;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evvabex.bulletjournal.features.home.activities.HomeActivity;
import com.evvabex.bulletjournal.features.splash.views.activities.SplashActivity;
import com.evvabex.bulletjournal.utils.AdsUtil;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HomeJobsTest extends AppTest {

    static String headerOf(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH) + " "
                + new SimpleDateFormat("EEE/MMM", Locale.ENGLISH).format(calendar.getTime()).toUpperCase();
    }

    static void swipe(HomeActivity home, boolean toNextDay) throws InterruptedException {
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_tasks);
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            pager.fakeDragBy(toNextDay ? -25 : 25);
        }
        pager.endFakeDrag();
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }
        settle(800);
    }

    @Test
    public void splashShowsAQuoteThenOpensHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(1000);
        assertTrue(((TextView) splash.findViewById(R.id.quote)).getText().length() > 0);
        assertTrue(((TextView) splash.findViewById(R.id.author)).getText().toString().startsWith("―"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.container_quote).getVisibility());
        assertEquals(null, Shadows.shadowOf(splash).getNextStartedActivity());
        settle(2400);
        assertEquals(HomeActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsTodaysSeededEntriesInTheirGroupColours() throws Exception {
        HomeActivity home = startHome().get();
        assertEquals(headerOf(Calendar.getInstance()), header(home));
        assertEquals(Arrays.asList("Be happy today", "Meet Katy", "How to be organized event", "I'm the best! ;)"),
                titles(home));
        RecyclerView list = list(home);
        assertEquals(Color.BLACK, title(list, 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#4CAF50"), title(list, 1).getCurrentTextColor());
        assertEquals(Color.parseColor("#2196F3"), title(list, 3).getCurrentTextColor());
        assertEquals(View.VISIBLE, home.findViewById(R.id.vp_tasks).getVisibility());
    }

    @Test
    public void swipesChangeTheDayAndTheTenthShowsALoadedAd() throws Exception {
        HomeActivity home = startHome().get();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        swipe(home, true);
        assertEquals(headerOf(tomorrow), header(home));
        assertEquals(0, list(home).getChildCount());
        assertEquals(View.VISIBLE, page(home, 1).getView().findViewById(R.id.empty_state).getVisibility());

        swipe(home, false);
        assertEquals(headerOf(Calendar.getInstance()), header(home));
        assertEquals(4, titles(home).size());

        NativeExpressAdView ad = (NativeExpressAdView) field(AdsUtil.getInstance(), "largeAdView");
        ad.getAdListener().onAdLoaded();
        for (int i = 3; i <= 10; i++) {
            swipe(home, i % 2 == 1);
        }
        assertEquals(page(home, 1).getView(), ad.getParent());
        assertEquals(View.GONE, list(home).getVisibility());
    }

    @Test
    public void anEntryCreatedFromTheSheetIsSavedOnTheShownDay() throws Exception {
        HomeActivity home = startHome().get();
        View page = page(home, 1).getView();
        click(page.findViewById(R.id.fab));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fab_sheet).getVisibility());
        click(page.findViewById(R.id.event));
        RecyclerView list = list(home);
        assertEquals(5, list.getChildCount());
        EditText title = (EditText) title(list, 4);
        title.setText("Dentist");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(800);

        HomeActivity again = startHome().get();
        assertEquals("Dentist", titles(again).get(4));
    }
}
