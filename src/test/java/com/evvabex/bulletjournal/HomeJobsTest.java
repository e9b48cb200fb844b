/*
 * End-to-end Robolectric tests of the home screen. Each test reaches home from the splash screen
 * through startHome and drives the real views: swiping days, creating entries from the floating
 * sheet, and editing, restating, marking, regrouping, removing and dragging rows. They also cover
 * moving an entry through the calendar, ads, the rating prompt, closing the sheet and the password
 * lock. A save is checked by starting another home over the same database and reading its rows.
 * The helpers here fake the drag gestures and the activity-result round trip the system would run.
 */
package com.evvabex.bulletjournal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evvabex.bulletjournal.database.SQLiteDatabaseUtils;
import com.evvabex.bulletjournal.database.entities.Task;
import com.evvabex.bulletjournal.features.calendar.views.activities.CalendarActivity;
import com.evvabex.bulletjournal.features.home.activities.HomeActivity;
import com.evvabex.bulletjournal.features.splash.views.activities.SplashActivity;
import com.evvabex.bulletjournal.shared.Enums;
import com.evvabex.bulletjournal.utils.AdsUtil;
import com.evvabex.bulletjournal.utils.SharedPreferencesUtils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.CalendarDayEvent;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeJobsTest extends AppTest {

    /**
     * Builds the text home shows in its header: day of month, a space, then the upper-cased
     * English weekday/month abbreviations, e.g. a Tuesday 5 March gives "5 TUE/MAR".
     */
    static String headerOf(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH) + " "
                + new SimpleDateFormat("EEE/MMM", Locale.ENGLISH).format(calendar.getTime()).toUpperCase();
    }

    /**
     * Fakes ten 25-pixel drag steps, 250 pixels in all, with negative steps moving to the next
     * day. It then runs 60 frames of about 16 ms so the pager finishes scrolling before the new
     * page loads.
     */
    static void swipe(HomeActivity home, boolean toNextDay) throws InterruptedException {
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_tasks);
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            // The looper advances between drag steps so each step is a separate frame.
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
        // After 1 s the quote is shown and no activity has been started yet.
        settle(1000);
        assertTrue(((TextView) splash.findViewById(R.id.quote)).getText().length() > 0);
        assertTrue(((TextView) splash.findViewById(R.id.author)).getText().toString().startsWith("―"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.container_quote).getVisibility());
        assertEquals(null, Shadows.shadowOf(splash).getNextStartedActivity());
        // By 3.4 s in total, home has been started and the splash is finishing.
        settle(2400);
        assertEquals(HomeActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsTodaysSeededEntriesInTheirGroupColours() throws Exception {
        // Today's page lists the four seeded entries. Title colours follow their groups: black for
        // the General entry, #4CAF50 for Personal and #2196F3 for Work.
        HomeActivity home = startHome().get();
        assertEquals(headerOf(Calendar.getInstance()), header(home));
        assertEquals(Arrays.asList("Be happy today", "Meet Katy", "How to be organized event", "I'm the best! ;)"),
                titles(home));
        RecyclerView list = list(home);
        assertEquals(Color.BLACK, title(list, 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#4CAF50"), title(list, 1).getCurrentTextColor());
        assertEquals(Color.parseColor("#2196F3"), title(list, 3).getCurrentTextColor());
        assertEquals(View.VISIBLE, home.findViewById(R.id.vp_tasks).getVisibility());
        View page = page(home, 1).getView();
        View fab = page.findViewById(R.id.fab);
        // The fab's bottom edge must sit exactly its bottom margin above the page's bottom, i.e.
        // anchored to the page.
        assertEquals(page.getHeight() - ((ViewGroup.MarginLayoutParams) fab.getLayoutParams()).bottomMargin, fab.getBottom());
    }

    @Test
    public void swipesChangeTheDayAndTheTenthShowsALoadedAd() throws Exception {
        HomeActivity home = startHome().get();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        swipe(home, true);
        assertEquals(headerOf(tomorrow), header(home));
        // Tomorrow has no entries, so the list is empty and the empty state shows; swiping back
        // reloads today's four.
        assertEquals(0, list(home).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page(home, 1).getView().findViewById(R.id.empty_state).getVisibility());

        swipe(home, false);
        assertEquals(headerOf(Calendar.getInstance()), header(home));
        assertEquals(4, titles(home).size());

        NativeExpressAdView ad = (NativeExpressAdView) field(AdsUtil.getInstance(), "largeAdView");
        // The large ad view is taken from AdsUtil and reported as loaded through its own listener.
        ad.getAdListener().onAdLoaded();
        // Eight more swipes after the first two, alternating forward on odd i and back on even i,
        // so the tenth swipe in all lands near today. After it the ad sits in the page and the
        // list is gone.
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
        // The fab opens the sheet. Choosing an event appends a fifth, empty row, and Done on its
        // title saves the text.
        click(page.findViewById(R.id.fab));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fab_sheet).getVisibility());
        click(page.findViewById(R.id.event));
        RecyclerView list = list(home);
        assertEquals(5, list.getAdapter().getItemCount());
        EditText title = (EditText) title(list, 4);
        title.setText("Dentist");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(800);

        // A fresh home over the same database proves the entry was stored in fifth place.
        HomeActivity again = startHome().get();
        assertEquals("Dentist", titles(again).get(4));
    }

    /**
     * Resource id the view's background drawable was created from, read through its Robolectric
     * shadow, so it can be compared with R.drawable ids.
     */
    static int iconOf(View view) {
        return Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Long-presses the state icon of the row at the given position and drags the row down by the
     * given number of rows.
     */
    static void drag(RecyclerView list, int position, int rows) throws InterruptedException {
        // The press starts at the middle of the row's state icon, horizontally and vertically.
        View row = row(list, position);
        float x = row.findViewById(R.id.task_selected).getRight() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still for 800 ms passes the long-press delay, so the later moves drag the row.
        ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int i = 1; i <= 20; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Twenty steps of (rows + 0.5) / 20 row heights move the finger rows and a half rows
            // down, e.g. 2.5 row heights for rows 2. It ends beyond the centre of the row it
            // should land on.
            y += (rows + 0.5f) * row.getHeight() / 20f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y, 0));
        settle(800);
    }

    /**
     * Edits today's rows one after another, then checks every change from a second home. The first
     * title is committed by moving focus to the next row, without Done. Option four cancels row 0,
     * one tap completes the event in row 2, and row 1 gets the priority mark. Row 3 moves to the
     * second listed group.
     */
    @Test
    public void entriesAreRenamedRestatedMarkedRegroupedRemovedAndReordered() throws Exception {
        HomeActivity home = startHome().get();
        RecyclerView list = list(home);

        EditText first = (EditText) title(list, 0);
        first.requestFocus();
        first.setText("Be very happy today");
        row(list, 1).findViewById(R.id.task_title).requestFocus();
        settle(800);

        View row = row(list, 0);
        click(row.findViewById(R.id.task_selected));
        assertEquals(View.VISIBLE, row.findViewById(R.id.options).getVisibility());
        click(row.findViewById(R.id.option_four));
        // A cancelled entry's title is struck through.
        assertTrue((title(list, 0).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        row = row(list, 2);
        click(row.findViewById(R.id.task_selected));
        assertEquals(R.drawable.ic_event_completed, iconOf(row(list, 2).findViewById(R.id.task_selected)));

        row = row(list, 1);
        click(row.findViewById(R.id.mark_selected));
        click(row.findViewById(R.id.mark_priority));

        row = row(list, 3);
        // Focusing the title shows the row's edit buttons, the group button among them.
        row.findViewById(R.id.task_title).requestFocus();
        settle(800);
        click(row.findViewById(R.id.group));
        RecyclerView groups = (RecyclerView) row.findViewById(R.id.list_groups);
        assertEquals(View.VISIBLE, groups.getVisibility());
        // Child 1 of the group list is the group coloured #4CAF50, the one the Personal entry has.
        click(groups.getChildAt(1));
        assertEquals(Color.parseColor("#4CAF50"), title(list, 3).getCurrentTextColor());

        HomeActivity again = startHome().get();
        list = list(again);
        assertEquals(Arrays.asList("Be very happy today", "Meet Katy", "How to be organized event", "I'm the best! ;)"),
                titles(again));
        assertEquals(R.drawable.ic_task_canceled, iconOf(row(list, 0).findViewById(R.id.task_selected)));
        assertEquals(R.drawable.ic_mark_priority, iconOf(row(list, 1).findViewById(R.id.mark_selected)));
        assertEquals(R.drawable.ic_event_completed, iconOf(row(list, 2).findViewById(R.id.task_selected)));
        assertEquals(Color.parseColor("#4CAF50"), title(list, 3).getCurrentTextColor());

        // Removing row 1 leaves three rows. Dragging row 0 two rows down makes it last, and its
        // later rename must save to that same entry, which the third home checks.
        row(list, 1).findViewById(R.id.task_title).requestFocus();
        settle(800);
        click(row(list, 1).findViewById(R.id.remove));
        assertEquals(3, list.getAdapter().getItemCount());
        drag(list, 0, 2);
        assertEquals(Arrays.asList("How to be organized event", "I'm the best! ;)", "Be very happy today"),
                titles(again));
        EditText dragged = (EditText) title(list, 2);
        dragged.setText("Be happy");
        dragged.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(800);

        HomeActivity third = startHome().get();
        assertEquals(Arrays.asList("How to be organized event", "I'm the best! ;)", "Be happy"),
                titles(third));
    }

    /**
     * After a state change through option two, focusing the title must keep all four rows and give
     * the remove button a non-zero width.
     */
    @Test
    public void aRowWhoseStateChangedStillShowsItsButtonsWhenEdited() throws Exception {
        HomeActivity home = startHome().get();
        RecyclerView list = list(home);
        click(row(list, 0).findViewById(R.id.task_selected));
        click(row(list, 0).findViewById(R.id.option_two));
        row(list, 0).findViewById(R.id.task_title).requestFocus();
        settle(800);
        assertEquals(4, list.getChildCount());
        assertTrue(row(list, 0).findViewById(R.id.remove).getWidth() > 0);
    }

    /**
     * Opens the calendar that home started for a result, as the system would over a paused home.
     */
    static CalendarActivity openCalendar(ActivityController<HomeActivity> home) throws InterruptedException {
        ShadowActivity.IntentForResult started = Shadows.shadowOf(home.get()).getNextStartedActivityForResult();
        // Home is paused first so that closeCalendar can resume it and its onResume runs again.
        home.pause();
        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, started.intent).setup().get();
        settle(1000);
        return calendar;
    }

    /**
     * Hands the calendar's result back to home, which then resumes.
     */
    static void closeCalendar(ActivityController<HomeActivity> home, CalendarActivity calendar) throws InterruptedException {
        settle(800);
        assertTrue(calendar.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(calendar);
        // The result is delivered against the calendar's own starting intent, so home sees the
        // request it made, and only then is home resumed.
        Shadows.shadowOf(home.get()).receiveResult(calendar.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        home.resume();
        settle(1000);
    }

    /**
     * Option three on today's first entry starts the calendar. Picking the day three ahead shows a
     * copy there with the plain task icon. Today's original keeps the moved icon and a title with
     * no key listener, so it cannot be typed into.
     */
    @Test
    public void movingAnEntryMarksItMovedAndCopiesItToThePickedDay() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        RecyclerView list = list(home);
        click(row(list, 0).findViewById(R.id.task_selected));
        click(row(list, 0).findViewById(R.id.option_three));

        CalendarActivity calendar = openCalendar(controller);
        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.DAY_OF_MONTH, 3);
        calendar.onDayClick(picked.getTime());
        closeCalendar(controller, calendar);

        assertEquals(headerOf(picked), header(home));
        assertEquals(Arrays.asList("Be happy today"), titles(home));
        assertEquals(R.drawable.ic_task, iconOf(row(list(home), 0).findViewById(R.id.task_selected)));

        HomeActivity again = startHome().get();
        assertEquals(R.drawable.ic_task_moved, iconOf(row(list(again), 0).findViewById(R.id.task_selected)));
        assertEquals(null, ((EditText) title(list(again), 0)).getKeyListener());
    }

    /**
     * An entry is saved on the 5th of next month before the calendar opens. The calendar starts on
     * the current month with an indicator only on today. It must load next month's indicator when
     * scrolled back to it, and picking that month's 1st opens an empty page on home.
     */
    @Test
    public void theCalendarShowsEntryDaysAndOpensThePickedDay() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.set(Calendar.DAY_OF_MONTH, 1);
        nextMonth.add(Calendar.MONTH, 1);
        Calendar fifth = (Calendar) nextMonth.clone();
        fifth.set(Calendar.DAY_OF_MONTH, 5);
        Task later = new Task(Enums.TaskType.NOTE, "Later");
        later.setGroupId(1);
        later.setCreatedAt(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(fifth.getTime()));
        // Subscribed without waiting; the settles that follow give the write time to finish.
        SQLiteDatabaseUtils.getInstance().createTask(later).subscribe();
        HomeActivity home = controller.get();
        click(home.findViewById(R.id.container_date));
        CalendarActivity calendar = openCalendar(controller);

        Calendar today = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(today.getTime()),
                ((TextView) calendar.findViewById(R.id.title)).getText().toString());
        CompactCalendarView view = (CompactCalendarView) calendar.findViewById(R.id.calendar_view);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1, eventsOn(view, today.getTime()).size());
        Calendar otherDay = (Calendar) today.clone();
        // Uses day 2 when today is the 1st, so otherDay is always another day of the same month.
        otherDay.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        assertEquals(0, eventsOn(view, otherDay.getTime()).size());

        Calendar monthAfter = (Calendar) fifth.clone();
        monthAfter.add(Calendar.MONTH, 1);
        // Scrolls to next month and then to the month after, which has no entries. Scrolling back
        // afterwards checks that indicators are loaded for whichever month is shown.
        calendar.onMonthScroll(nextMonth.getTime());
        calendar.onMonthScroll(monthAfter.getTime());
        settle(800);
        assertEquals(0, eventsOn(view, monthAfter.getTime()).size());
        calendar.onMonthScroll(nextMonth.getTime());
        settle(800);
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(nextMonth.getTime()),
                ((TextView) calendar.findViewById(R.id.title)).getText().toString());
        assertEquals(1, eventsOn(view, fifth.getTime()).size());

        calendar.onDayClick(nextMonth.getTime());
        closeCalendar(controller, calendar);
        assertEquals(headerOf(nextMonth), header(home));
        assertEquals(View.VISIBLE, page(home, 1).getView().findViewById(R.id.empty_state).getVisibility());
    }

    /**
     * The indicators the calendar view holds for the given day.
     */
    @SuppressWarnings("unchecked")
    static List<CalendarDayEvent> eventsOn(CompactCalendarView view, Date day) throws Exception {
        // The calendar view's private controller is read by reflection, and its private getEvents
        // is called on it.
        Object controller = field(view, "compactCalendarController");
        Method getEvents = controller.getClass().getDeclaredMethod("getEvents", Date.class);
        getEvents.setAccessible(true);
        List<CalendarDayEvent> ofMonth = (List<CalendarDayEvent>) getEvents.invoke(controller, day);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        List<CalendarDayEvent> ofDay = new ArrayList<>();
        // A null list counts as empty. Only events whose yyyy-MM-dd text equals the day's are
        // kept.
        for (CalendarDayEvent event : ofMonth == null ? new ArrayList<CalendarDayEvent>() : ofMonth) {
            if (dayFormat.format(new Date(event.getTimeInMillis())).equals(dayFormat.format(day))) {
                ofDay.add(event);
            }
        }
        return ofDay;
    }

    /**
     * With the small ad loaded, the date tap hides the pager and the ad moves into the calendar's
     * container. Back then returns RESULT_CANCELED, and home stays on today with four entries and
     * a visible pager.
     */
    @Test
    public void closingTheCalendarChangesNothingAndItTakesALoadedAd() throws Exception {
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        NativeExpressAdView ad = (NativeExpressAdView) field(AdsUtil.getInstance(), "smallAdView");
        ad.getAdListener().onAdLoaded();
        click(home.findViewById(R.id.container_date));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.vp_tasks).getVisibility());
        CalendarActivity calendar = openCalendar(controller);
        assertEquals(calendar.findViewById(R.id.container), ad.getParent());

        calendar.onBackPressed();
        closeCalendar(controller, calendar);
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(calendar).getResultCode());
        assertEquals(headerOf(Calendar.getInstance()), header(home));
        assertEquals(4, titles(home).size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.vp_tasks).getVisibility());
    }

    /**
     * Adds a task through the sheet; the new row is the last one, and Done saves its title.
     */
    static void createEntry(HomeActivity home, String name) throws InterruptedException {
        View page = page(home, 1).getView();
        click(page.findViewById(R.id.fab));
        click(page.findViewById(R.id.task));
        RecyclerView list = list(home);
        EditText title = (EditText) title(list, list.getAdapter().getItemCount() - 1);
        title.setText(name);
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(800);
    }

    /**
     * Six created entries leave the rating prompt hidden; the seventh shows it and hides the fab.
     * The first positive tap changes the button to a second question. The second tap hides the
     * prompt, brings back the fab and opens this app's store page.
     */
    @Test
    public void theSeventhCreatedEntryShowsTheRatingPrompt() throws Exception {
        HomeActivity home = startHome().get();
        View page = page(home, 1).getView();
        for (int i = 1; i <= 6; i++) {
            createEntry(home, "Entry " + i);
            assertEquals(View.GONE, page.findViewById(R.id.rating_view).getVisibility());
        }
        createEntry(home, "Entry 7");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rating_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fab).getVisibility());

        click(page.findViewById(R.id.positive));
        assertEquals("Ok, sure", ((TextView) page.findViewById(R.id.positive)).getText().toString());
        click(page.findViewById(R.id.positive));
        assertEquals(View.GONE, page.findViewById(R.id.rating_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.fab).getVisibility());
        Intent market = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.evvabex.bulletjournal", market.getDataString());
    }

    @Test
    public void aTapOutsideOrBackClosesAnOpenSheetBeforeLeaving() throws Exception {
        HomeActivity home = startHome().get();
        View page = page(home, 1).getView();
        click(page.findViewById(R.id.fab));
        long now = android.os.SystemClock.uptimeMillis();
        // A touch at (20, 20) on the page, outside the sheet, closes it.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        settle(800);
        assertTrue(page.findViewById(R.id.fab_sheet).getVisibility() != View.VISIBLE);
        click(page.findViewById(R.id.fab));
        // With the sheet open again, the first back press only closes the sheet and home keeps
        // running; the second finishes home.
        home.onBackPressed();
        settle(800);
        assertEquals(false, home.isFinishing());
        assertTrue(page.findViewById(R.id.fab_sheet).getVisibility() != View.VISIBLE);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * With a password stored, home keeps the pager gone and the date tap starts no calendar.
     */
    @Test
    public void aSetPasswordLocksHomeUntilItIsEntered() throws Exception {
        HomeActivity home = startLockedHome("1234").get();
        View protection = home.getSupportFragmentManager().findFragmentByTag("fragment_protection").getView();
        assertEquals(View.GONE, home.findViewById(R.id.vp_tasks).getVisibility());
        click(home.findViewById(R.id.container_date));
        assertEquals(null, Shadows.shadowOf(home).getNextStartedActivityForResult());

        EditText password = (EditText) protection.findViewById(R.id.password);
        // Unlocking with an empty field sets the invalid-password error, and a wrong password sets
        // the mismatch error. The right one removes the protection fragment and shows today's
        // entries.
        click(protection.findViewById(R.id.unlock));
        assertEquals("Please, enter a valid password!", password.getError().toString());
        password.setText("4321");
        click(protection.findViewById(R.id.unlock));
        assertEquals("This is not your password!", password.getError().toString());
        password.setText("1234");
        click(protection.findViewById(R.id.unlock));
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("fragment_protection"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vp_tasks).getVisibility());
        assertEquals(4, titles(home).size());
    }

    /**
     * Stopping and restarting a locked home must leave exactly one protection fragment. Once
     * unlocked, recreating the activity must not lock it again.
     */
    @Test
    public void aLockedHomeLeftAndReopenedUnlocksOnceAndStaysUnlockedWhenRecreated() throws Exception {
        ActivityController<HomeActivity> controller = startLockedHome("1234");
        controller.pause().stop();
        settle(800);
        controller.restart().start().resume();
        settle(1000);
        HomeActivity home = controller.get();
        int shown = 0;
        // Counted by tag over all fragments, because findFragmentByTag would report only one of
        // several fragments with the same tag.
        for (android.support.v4.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment != null && "fragment_protection".equals(fragment.getTag())) shown++;
        }
        assertEquals(1, shown);

        View protection = home.getSupportFragmentManager().findFragmentByTag("fragment_protection").getView();
        ((EditText) protection.findViewById(R.id.password)).setText("1234");
        click(protection.findViewById(R.id.unlock));
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag("fragment_protection"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vp_tasks).getVisibility());

        controller.recreate();
        settle(1000);
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("fragment_protection"));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.vp_tasks).getVisibility());
    }

    /**
     * Starts home with a password stored as an earlier version stored it, as plain text.
     */
    static ActivityController<HomeActivity> startLockedHome(String password) throws InterruptedException {
        // The preferences helper is given the application before any screen exists. Then the
        // password and the is_password_set flag are stored.
        SharedPreferencesUtils.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtils.getInstance().saveValue("key_password", password);
        SharedPreferencesUtils.getInstance().saveValue("is_password_set", true);
        return startHome();
    }
}
