/*
 * Shows a month calendar over the current screen and returns the day the user taps. onCreate reads
 * the theme, week-start preference, an optional task to move and an optional start date, then
 * creates the presenter. initUI animates the card in and configures the calendar view inside the
 * animation callbacks. Each month scroll asks the presenter for that month's event days, and the
 * presenter calls back onEventDaysForCurrentMonthObtained to draw them. Visibility events go out
 * on the RxBus when the screen opens and again after the slide-out on both exit paths.
 */
package com.evvabex.bulletjournal.features.calendar.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvabex.bulletjournal.BulletJournalApplication;
import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.database.entities.Task;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.CalendarActivityVisibilityEvent;
import com.evvabex.bulletjournal.features.calendar.presenters.CalendarScreen;
import com.evvabex.bulletjournal.features.calendar.presenters.CalendarScreenPresenter;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.utils.AdsUtil;
import com.evvabex.bulletjournal.utils.AnimUtils;
import com.evvabex.bulletjournal.utils.SharedPreferencesUtils;
import com.evvabex.bulletjournal.utils.ThemesUtils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.CalendarDayEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarActivity extends AppCompatActivity implements
        CalendarScreen,
        CompactCalendarView.CompactCalendarViewListener {

    private static final String TAG = CalendarActivity.class.getCanonicalName();

    @Bind(R.id.cardview_calendar)
    CardView calendarCardView;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.calendar_view)
    CompactCalendarView calendarView;
    @Bind(R.id.title)
    TextView title;

    private CalendarScreenPresenter presenter;

    /**
     * Title format, month name plus year in the device locale, used both at startup and on every
     * month scroll.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    private Tracker tracker;

    /**
     * The date the calendar first opens on; it is today unless a date string was passed in.
     */
    private Calendar currentCalendar;
    /**
     * Tracks the month on screen and, after a tap, the chosen date; event days are placed relative
     * to it.
     */
    private Calendar calendar;
    private Task taskToBeMoved;

    private boolean weekStartsOnMonday;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemesUtils.setTheme(this, true);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);

        tracker = ((BulletJournalApplication) getApplication()).getDefaultTracker();

        weekStartsOnMonday = SharedPreferencesUtils.getInstance().getBoolean(Constants.KEY_WEEK_STARTS_ON_MONDAY);
        // Carried through unchanged so the caller gets the task back alongside the chosen date.
        taskToBeMoved = (Task) getIntent().getSerializableExtra(Constants.KEY_TASK_TO_BE_MOVED);

        currentCalendar = Calendar.getInstance();
        try {
            if (getIntent() != null && getIntent().hasExtra(Constants.KEY_CURRENT_DATE)) {
                // The extra must match this ISO-like pattern with a numeric zone offset. A missing
                // string or a bad format makes parse throw, the catch below logs it, and
                // currentCalendar stays at now.
                currentCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).parse(getIntent().getStringExtra(Constants.KEY_CURRENT_DATE)));
            }
        } catch (Exception e) {
            Log.e(TAG, "Couldn't parse the calendar...");
        }

        presenter = new CalendarScreenPresenter(this);
        // The presenter's calendar is set to now, independent of currentCalendar.
        presenter.setCalendar(Calendar.getInstance());

        initUI();
        // The first request is for today's month. It runs after initUI so that the calendar field
        // already exists when the result arrives.
        presenter.obtainEventDaysForCurrentMonth(Calendar.getInstance());
        RxBus.getInstance().send(new CalendarActivityVisibilityEvent(true));
    }

    private void initUI() {
        // Configuration waits for the slide-in to finish. The listener is attached only there, so
        // taps and scrolls cannot reach this activity before the view is set up.
        AnimUtils.getInstance(getApplicationContext())
                .slideInTop(calendarCardView, () -> {
                    title.setText(sdf.format(currentCalendar.getTime()));
                    calendarView.drawSmallIndicatorForEvents(true);
                    calendarView.setShouldDrawDaysHeader(true);
                    calendarView.setUseThreeLetterAbbreviation(true);
                    calendarView.setShouldShowMondayAsFirstDay(weekStartsOnMonday);
                    calendarView.setListener(this);
                    calendarView.setCurrentDate(currentCalendar.getTime());
                    AnimUtils.getInstance(getApplicationContext())
                            .alphaIn(calendarView, () -> {
                                calendarView.setVisibility(View.VISIBLE);
                                // The ad goes in 200 ms after the fade-in completes, and only if
                                // one is already loaded.
                                new Handler().postDelayed(() -> {
                                    if (AdsUtil.getInstance().isSmallAdReady()) {
                                        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        AdsUtil.getInstance().injectSmallAdView(container, adLayoutParams);
                                    }
                                }, 200);
                            });
                });
        // Assigned right after the animation starts. Unlike currentCalendar, it begins at now.
        calendar = Calendar.getInstance();
    }

    @Override
    public void onEventDaysForCurrentMonthObtained(ArrayList<Integer> eventDays) {
        // A copy keeps the per-day changes below from moving the shared calendar. For example,
        // eventDays [3, 17] produce two accent-coloured dots, on days 3 and 17 of calendar's
        // month, each keeping calendar's time of day.
        Calendar c = (Calendar) calendar.clone();
        c.setTime(calendar.getTime());
        if (eventDays.size() > 0) {
            ArrayList<CalendarDayEvent> events = new ArrayList<>(0);
            for (int day : eventDays) {
                c.set(Calendar.DAY_OF_MONTH, day);
                events.add(new CalendarDayEvent(c.getTimeInMillis(), getResources().getColor(R.color.colorAccent)));
            }
            calendarView.addEvents(events);
        }
    }

    @Override
    public void onDayClick(Date dateClicked) {
        // The stored date is what the slide-out callback puts into the result.
        calendar.setTime(dateClicked);
        AnimUtils.getInstance(this)
                .slideOutTop(calendarCardView, () -> {
                    // The launching intent is reused, so any extras it already carried are
                    // returned too. The Calendar goes in as a Serializable.
                    Intent intent = getIntent().putExtra(Constants.KEY_SELECTED_DATE, calendar);
                    if (taskToBeMoved != null) {
                        intent.putExtra(Constants.KEY_TASK_TO_BE_MOVED, taskToBeMoved);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                    overridePendingTransition(0, 0);
                    RxBus.getInstance().send(new CalendarActivityVisibilityEvent(false));
                });
    }

    @Override
    public void onMonthScroll(Date firstDayOfNewMonth) {
        calendar.setTime(firstDayOfNewMonth);
        // Each request gets a fresh clone. The presenter compares requests by identity to drop
        // late results, and the shared calendar is mutated again on later scrolls or taps.
        presenter.obtainEventDaysForCurrentMonth((Calendar) calendar.clone());
        title.setText(sdf.format(firstDayOfNewMonth));
    }

    @Override
    protected void onDestroy() {
        // The ad view is removed from the container before the activity is torn down.
        AdsUtil.getInstance().removeSmallAdView(container);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish immediately; it plays the same slide-out as tapping outside the
        // card.
        finishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Calendar Screen");
        // A screen-view hit is sent on every resume, not only on first open.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @OnClick(R.id.container_activity)
    public void onContainerClick(){
        finishActivity();
    }

    private void finishActivity(){
        AnimUtils.getInstance(this)
                .slideOutTop(calendarCardView, () ->{
                    finish();
                    overridePendingTransition(0, 0);
                    RxBus.getInstance().send(new CalendarActivityVisibilityEvent(false));
                });
    }
}
