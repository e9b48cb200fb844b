/*
 * Runs the main journal screen: a three-page pager of previous, current and next day task pages
 * that snaps back to the middle page after every swipe, a date header, and buttons for sharing,
 * the calendar and settings. onCreate restores the selected page and unlock flag and builds the
 * pager. onStart subscribes to the app-wide RxBus, which drives theme changes, date changes,
 * unlocking and calendar requests until onStop unsubscribes. onResume decides whether the
 * protection fragment covers the tasks, using the tempUnlock flag together with the stored
 * password preference. A calendar result either switches the shown day or moves a task to the
 * chosen date.
 */
package com.evvabex.bulletjournal.features.home.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvabex.bulletjournal.BulletJournalApplication;
import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.database.SQLiteDatabaseUtils;
import com.evvabex.bulletjournal.database.entities.Task;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.CalendarActivityVisibilityEvent;
import com.evvabex.bulletjournal.events_bus.events.DateChangeEvent;
import com.evvabex.bulletjournal.events_bus.events.OnNextDaySelected;
import com.evvabex.bulletjournal.events_bus.events.OnPreviousDaySelected;
import com.evvabex.bulletjournal.events_bus.events.OnSettingsActivityVisibilityEvent;
import com.evvabex.bulletjournal.events_bus.events.PasswordSetEvent;
import com.evvabex.bulletjournal.events_bus.events.ShowCalendarEvent;
import com.evvabex.bulletjournal.events_bus.events.ThemeChangeEvent;
import com.evvabex.bulletjournal.events_bus.events.UnlockEvent;
import com.evvabex.bulletjournal.features.calendar.views.activities.CalendarActivity;
import com.evvabex.bulletjournal.features.protection.views.fragments.ProtectionFragment;
import com.evvabex.bulletjournal.features.settings.views.activities.SettingsActivity;
import com.evvabex.bulletjournal.features.tasks.views.adapters.TasksFragmentsPagerAdapter;
import com.evvabex.bulletjournal.features.tasks.views.fragments.TasksPageFragment;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.shared.Enums;
import com.evvabex.bulletjournal.utils.AdsUtil;
import com.evvabex.bulletjournal.utils.AnimUtils;
import com.evvabex.bulletjournal.utils.SharedPreferencesUtils;
import com.evvabex.bulletjournal.utils.ThemesUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import hotchemi.android.rate.AppRate;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeActivity extends AppCompatActivity {

    /**
     * onActivityResult matches this request code to recognise the calendar screen's result.
     */
    private static final int REQ_CODE_CALENDAR_ACTIVITY = 11;

    @Bind(R.id.vp_tasks)
    ViewPager tasksViewPager;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.day_month)
    TextView dayMonth;
    @Bind(R.id.settings)
    ImageButton settings;
    @Bind(R.id.container_activity)
    RelativeLayout container;

    /**
     * Counts pager scrolls that came to rest; on each tenth one an ad may be shown instead of
     * changing the day.
     */
    private int swipesCounter;

    private InterstitialAd interstitialAd;

    // Until a short link is created, the store page that it leads to is shared.
    private String generatedShareLink = "https://play.google.com/store/apps/details?id=com.evvabex.bulletjournal";

    private TasksFragmentsPagerAdapter adapter;

    private Subscription subscription;

    /**
     * Last page the pager selected: 0 is the left page, 1 the middle, 2 the right. It starts at 1
     * and survives recreation through the saved state.
     */
    private int selectedPosition = 1;

    /**
     * True once this session is unlocked or when no password is set. It is checked together with
     * the password preference before the tasks are revealed.
     */
    private boolean tempUnlock;

    /**
     * The three pages in pager order. Index 1 is the day on screen and the one that
     * DateChangeEvent moves to a new date.
     */
    private TasksPageFragment fragments[];

    private Tracker tracker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated views pick it up.
        ThemesUtils.setTheme(this, false);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // The tracker has to be set here because the rating listener and the events below use it.
        tracker = ((BulletJournalApplication) getApplication()).getDefaultTracker();
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("position");
            tempUnlock = savedInstanceState.getBoolean("temp_unlock");
        }
        // The short-link request starts early so the link may be ready by the time share is
        // tapped.
        generateBranchLinkAndShare();
        // A session unlocked before the activity was recreated stays unlocked.
        tempUnlock = tempUnlock || !SharedPreferencesUtils.getInstance().getBoolean(Constants.KEY_IS_PASSWORD_SET);
        initUI();

        // The rating prompt is only monitored on KITKAT and older. Any of its buttons sends the
        // same "Shown" rating event.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            AppRate.with(this)
                    .setLaunchTimes(7)
                    .setRemindInterval(1)
                    .setShowLaterButton(true)
                    .setOnClickButtonListener(which -> tracker.send(new HitBuilders.EventBuilder()
                                                                            .setCategory(Constants.CATEGORY_RATING)
                                                                            .setAction("Shown")
                                                                            .build()))
                    .monitor();
        }
        // Stays false when the activity was started without the extra, so the event always carries
        // a true or false label.
        boolean startedFromNotification = false;
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras()
                .containsKey(Constants.KEY_STARTED_FROM_NOTIFICATION))
            startedFromNotification = getIntent().getExtras()
                    .getBoolean(Constants.KEY_STARTED_FROM_NOTIFICATION, false);
        tracker.send(new HitBuilders.EventBuilder()
                             .setCategory(Constants.CATEGORY_UI)
                             .setAction("Opened From Notification")
                             .setLabel(String.valueOf(startedFromNotification)).build());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones onCreate reads back.
        outState.putInt("position", selectedPosition);
        outState.putBoolean("temp_unlock", tempUnlock);
        super.onSaveInstanceState(outState);
    }

    private void processEvents() {
        // No scheduler is set on the bus here, so the handler runs on whatever thread the bus
        // emits on. Each event type is tested in turn.
        subscription = RxBus.getInstance().getBus().subscribe(event -> {
            // When settings closes, the icon is reset, and the pager slides back in unless the
            // session is locked, undoing the slide-out in onSettingsButtonClick.
            if (event instanceof OnSettingsActivityVisibilityEvent
                    && !((OnSettingsActivityVisibilityEvent) event).isVisible()) {
                settings.setBackgroundResource(R.drawable.ic_settings);
                if (!SharedPreferencesUtils.getInstance().getBoolean(Constants.KEY_IS_PASSWORD_SET) || tempUnlock)
                    AnimUtils.getInstance(this)
                            .slideInTop(tasksViewPager, () -> tasksViewPager.setVisibility(View.VISIBLE));
            }
            // When the calendar closes, the pager is revealed under the same lock check, undoing
            // the slide-out in showCalendarActivity.
            if (event instanceof CalendarActivityVisibilityEvent && !((CalendarActivityVisibilityEvent) event).isVisible()
                    && (!SharedPreferencesUtils.getInstance().getBoolean(Constants.KEY_IS_PASSWORD_SET) || tempUnlock)) {
                AnimUtils.getInstance(this).slideInTop(tasksViewPager, () -> tasksViewPager.setVisibility(View.VISIBLE));
            }
            // Unlock only acts while the protection fragment is present.
            // executePendingTransactions removes the fragment at once, before the pager slides in,
            // and the unlock is also stored under KEY_TEMP_PASSWORD_ENABLED.
            if (event instanceof UnlockEvent) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(Constants.TAG_FRAGMENT_PROTECTION);
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .remove(fragment).commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();
                    AnimUtils.getInstance(this).slideInTop(tasksViewPager, () -> tasksViewPager.setVisibility(View.VISIBLE));
                    tempUnlock = true;
                    SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_TEMP_PASSWORD_ENABLED, true);
                }
            }
            // Recolours the screen in place without recreating it. setStatusBarColor only exists
            // from LOLLIPOP, so older versions only get the background change.
            if (event instanceof ThemeChangeEvent) {
                ThemeChangeEvent e = (ThemeChangeEvent) event;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, e.getColorPrimaryDark()));
                container.setBackgroundColor(ContextCompat.getColor(this, e.getColorPrimary()));

            }
            // Moves the middle page to the new date, reloads its list and updates the header. The
            // neighbouring pages are not changed here.
            if (event instanceof DateChangeEvent) {
                Calendar todayCalendar = ((DateChangeEvent) event).getCalendar();
                fragments[1].setCalendar(todayCalendar);
                fragments[1].showList();
                updateDate(todayCalendar);
            }
            // Setting a password locks the session, because tempUnlock becomes false; clearing it
            // unlocks the session.
            if (event instanceof PasswordSetEvent) {
                tempUnlock = !((PasswordSetEvent) event).isSet();
            }
            // Opens the calendar with the task to move, if any. There is no lock check on this
            // path.
            if (event instanceof ShowCalendarEvent) {
                ShowCalendarEvent e = (ShowCalendarEvent) event;
                showCalendarActivity(e.getTask());
            }
        });
    }

    private void initUI() {
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // The header shows today first; initTasksList may then replace it with the restored middle
        // page's day.
        updateDate(Calendar.getInstance());

        initTasksList();
    }

    /**
     * Calendar.add rolls over month and year, so on the first of a month the left page gets the
     * last day of the previous month.
     */
    private void initTasksList() {
        Calendar todayCalendar = Calendar.getInstance();

        Calendar yesterdayCalendar = (Calendar) todayCalendar.clone();
        yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);

        Calendar tomorrowCalendar = (Calendar) todayCalendar.clone();
        tomorrowCalendar.add(Calendar.DAY_OF_MONTH, 1);

        TasksPageFragment yesterday = TasksPageFragment
                .newInstance("yesterday", yesterdayCalendar);
        TasksPageFragment today = TasksPageFragment
                .newInstance("today", todayCalendar);

        TasksPageFragment tomorrow = TasksPageFragment
                .newInstance("tomorrow", tomorrowCalendar);

        fragments = new TasksPageFragment[]{yesterday, today, tomorrow};
        // After a recreation the pager shows the pages restored with the activity, not these new
        // ones, so the restored pages are the ones that move, and the header shows their day.
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_tasks + ":" + i);
            if (restored != null)
                fragments[i] = (TasksPageFragment) restored;
        }
        updateDate(fragments[1].getCalendar());

        adapter = new TasksFragmentsPagerAdapter(getSupportFragmentManager(), fragments);

        tasksViewPager.setAdapter(adapter);
        // This listener turns swipes into day changes and keeps the pager on the middle page.
        tasksViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Only records the page here; the day change waits until scrolling settles.
                selectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling stops, a stop on page 0 sends a previous-day event and a stop on
                // page 2 sends a next-day event. The pager then jumps back to page 1 without
                // animation, and the header is refreshed from the middle page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    swipesCounter++;
                    // every 10th swipe shows an ad instead of changing the day, if one is ready
                    if (swipesCounter % 10 == 0 && AdsUtil.getInstance().isLargeAdReady()) {
                        // On the ad path the pager snaps back without sending a day event, so the
                        // shown day stays the same.
                        tasksViewPager.setCurrentItem(1, false);
                        fragments[1].showAds();
                        return;
                    } else if (selectedPosition < 1) {
                        RxBus.getInstance().send(new OnPreviousDaySelected());
                    } else if (selectedPosition > 1) {
                        RxBus.getInstance().send(new OnNextDaySelected());
                    }
                    // Jumping back to page 1 fires onPageSelected, which resets selectedPosition
                    // to 1. For example, after a swipe to page 2, previousPosition is 2 and
                    // selectedPosition becomes 1, so the list is reloaded. A drag that ends back
                    // on page 1 leaves both values at 1, and nothing reloads.
                    int previousPosition = selectedPosition;
                    tasksViewPager.setCurrentItem(1, false);
                    if (previousPosition != selectedPosition)
                        fragments[1].showList();
                    updateDate(fragments[1].getCalendar());
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // The lists on both side pages are hidden as soon as a drag starts.
                    fragments[0].hideList();
                    fragments[2].hideList();
                }
            }
        });
        // The pager starts on the middle page. An offscreen limit of 1 keeps both neighbours of
        // page 1 created, so all three array entries stay live.
        tasksViewPager.setCurrentItem(1);
        tasksViewPager.setOffscreenPageLimit(1);

        // The pager slides in after 370 ms, and only when the session is not locked.
        if (!SharedPreferencesUtils.getInstance().getBoolean(Constants.KEY_IS_PASSWORD_SET) || tempUnlock) {
            (new Handler()).postDelayed(() -> AnimUtils.getInstance(this).slideInTop(tasksViewPager,
                                                                                    () -> tasksViewPager.setVisibility(View.VISIBLE)),
                                        370L);
        }
    }

    private void updateDate(Calendar calendar) {
        // A null calendar leaves the header unchanged. Otherwise it shows the day number without
        // padding, for example 5, and the English "EEE/MMM" form in upper case, for example
        // "MON/JAN".
        if (calendar != null) {
            date.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            dayMonth.setText(new SimpleDateFormat("EEE/MMM", Locale.ENGLISH).format(calendar.getTime())
                                     .toUpperCase());
        }
    }

    private void generateBranchLinkAndShare() {
        // The desktop, Android and iOS fallback URLs all point to the same store page.
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setTitle("Fill That Bullet: Be Organized")
                .setContentDescription("Bring mindfulness into your life with this simple tasks application!")
                .setContentImageUrl("https://lh3.googleusercontent.com/_aCr39iVzeQ8KpY1ir65-W71k2QDfK7ko2sFJtkR1UMG-6UQPA1Zhqm1CSIbCjRJjhNtVXuIZOTeIhhjWmmZsQ")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

        LinkProperties linkProperties = new LinkProperties()
                .setChannel("in_app")
                .setFeature("sharing")
                .addControlParameter("$desktop_url", "https://play.google.com/store/apps/details?id=com.evvabex.bulletjournal")
                .addControlParameter("$android_url", "https://play.google.com/store/apps/details?id=com.evvabex.bulletjournal")
                .addControlParameter("$ios_url", "https://play.google.com/store/apps/details?id=com.evvabex.bulletjournal");

        // Link creation is asynchronous. generatedShareLink keeps the store link until it
        // succeeds and is left unchanged on error.
        branchUniversalObject.generateShortUrl(this, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error == null)
                    generatedShareLink = url;
            }
        });
    }

    private void showCalendarActivity(Task task) {
        // Does nothing when the middle page has no calendar. The date is passed as a string with
        // milliseconds and a zone offset, and the task extra is only added when a task is being
        // moved.
        if (fragments[1].getCalendar() != null) {
            Intent intent = new Intent(this, CalendarActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(
                    fragments[1].getCalendar().getTime());
            intent.putExtra(Constants.KEY_CURRENT_DATE, date);
            if (task != null)
                intent.putExtra(Constants.KEY_TASK_TO_BE_MOVED, task);
            // The calendar starts only after the pager has slid out, and with no transition
            // animation. The matching slide-in happens when the calendar's visibility event
            // arrives.
            AnimUtils.getInstance(this).slideOutTop(tasksViewPager, () -> {
                tasksViewPager.setVisibility(View.INVISIBLE);
                startActivityForResult(intent, REQ_CODE_CALENDAR_ACTIVITY);
                overridePendingTransition(0, 0);
            });
        }
    }

    @OnClick(R.id.share)
    public void onShareButtonClick() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Uses whatever generatedShareLink holds at the time of the tap: the store URL until the
        // short link has arrived.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(
                "\uD83D\uDC3C Hey, check out this cool application called Fill That Bullet: Be Organized! It really boosts my productivity! \n" +
                        "Follow this link: %s \uD83D\uDE18", generatedShareLink));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
        tracker.send(new HitBuilders.EventBuilder()
                             .setCategory(Constants.CATEGORY_UI)
                             .setAction("Open Share Menu").build());
    }

    @OnClick(R.id.container_date)
    public void onDateContainerClick() {
        // Does nothing while the session is locked.
        if (!SharedPreferencesUtils.getInstance().getBoolean(Constants.KEY_IS_PASSWORD_SET) || tempUnlock) {
            showCalendarActivity(null);
            tracker.send(new HitBuilders.EventBuilder()
                                 .setCategory(Constants.CATEGORY_UI)
                                 .setAction("Open Calendar Screen").build());
        }
    }

    @OnClick(R.id.settings)
    public void onSettingsButtonClick() {
        Fragment protectionFragment = getSupportFragmentManager().findFragmentByTag(Constants.TAG_FRAGMENT_PROTECTION);
        // When the protection fragment is showing, the pager is already hidden, so the fragment is
        // removed at once and settings opens without a slide-out. Otherwise the pager slides out
        // first. Both paths leave the icon pressed until the settings visibility event resets it.
        if (protectionFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(protectionFragment).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            settings.setBackgroundResource(R.drawable.ic_settings_pressed);
            Intent intent = new Intent(this, SettingsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            AnimUtils.getInstance(this).slideOutTop(tasksViewPager, () -> {
                tasksViewPager.setVisibility(View.INVISIBLE);
                settings.setBackgroundResource(R.drawable.ic_settings_pressed);
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                overridePendingTransition(0, 0);
            });
        }
        tracker.send(new HitBuilders.EventBuilder()
                             .setCategory(Constants.CATEGORY_UI)
                             .setAction("Open Settings Screen").build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bus events reach this activity from here until onStop, also after it comes back.
        processEvents();
        Branch branch = Branch.getInstance();
        // Sends a share event only when the link data has "+clicked_branch_link"; a JSON error is
        // only printed.
        branch.initSession((referringParams, error) -> {
            if (error == null) {
                Log.i("BranchConfigTest", "deep link data: " + referringParams.toString());
                if (referringParams.has("+clicked_branch_link")) {
                    try {
                        tracker.send(new HitBuilders.EventBuilder()
                                             .setCategory(Constants.CATEGORY_SHARE)
                                             .setAction("Open From Link")
                                             .setLabel(String.valueOf(referringParams.getBoolean("+clicked_branch_link"))).build());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, getIntent().getData(), this);
        // Sends a broadcast with the enable-notifications action on each start.
        Intent setupNotificationIntent = new Intent();
        setupNotificationIntent.setAction(getString(R.string.action_enable_notifications));
        sendBroadcast(setupNotificationIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume hides the pager and shows the protection fragment until the session is
        // unlocked; one that is already there, or was restored, is kept. When not locked, any
        // leftover protection fragment is removed and the pager slides in.
        if (SharedPreferencesUtils.getInstance().getBoolean(Constants.KEY_IS_PASSWORD_SET)
                && !tempUnlock) {
            // GONE keeps the tasks hidden behind the protection fragment, which goes into
            // R.id.container.
            tasksViewPager.setVisibility(View.GONE);
            if (getSupportFragmentManager().findFragmentByTag(Constants.TAG_FRAGMENT_PROTECTION) == null)
                getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ProtectionFragment(), Constants.TAG_FRAGMENT_PROTECTION)
                    .commitAllowingStateLoss();
        } else if (getSupportFragmentManager().findFragmentByTag(Constants.TAG_FRAGMENT_PROTECTION) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag(Constants.TAG_FRAGMENT_PROTECTION))
                    .commitAllowingStateLoss();
            (new Handler()).postDelayed(() -> AnimUtils.getInstance(this).slideInTop(tasksViewPager, () -> tasksViewPager.setVisibility(View.VISIBLE)),
                                        370L);
        }
        // A screen view is recorded on each resume.
        tracker.setScreenName("Tasks Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the intent lets the next onStart pass the newest link data to Branch.
        this.setIntent(intent);
    }

    @Override
    protected void onStop() {
        // This relies on onStart having run, so that subscription is set.
        subscription.unsubscribe();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back only leaves the screen when the middle page agrees. Otherwise it pops the fragment
        // back stack if that has entries, and does nothing when it is empty.
        if (fragments[1].shouldFinish())
            super.onBackPressed();
        else if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == REQ_CODE_CALENDAR_ACTIVITY && resultCode == RESULT_OK) {
            // With RESULT_OK, data is expected to carry the selected date.
            final Calendar selectedDateCalendar = (Calendar) data.getSerializableExtra(Constants.KEY_SELECTED_DATE);
            Task task = (Task) data.getSerializableExtra(Constants.KEY_TASK_TO_BE_MOVED);
            // Moving a task makes a copy with id -1 and position 0, created at the selected date
            // in "yyyy-MM-dd HH:mm:ss" form, with state NEW and the original's mark, group and
            // title. The original is marked MOVED.
            if (task != null) {
                final Task movedTask = new Task();
                movedTask.setId(-1);
                movedTask.setPosition(0);
                movedTask.setCreatedAt(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                                               .format(selectedDateCalendar.getTime()));
                movedTask.setState(Enums.TaskState.NEW);
                movedTask.setMark(task.getMark());
                movedTask.setGroup(task.getGroup());
                movedTask.setGroupId(task.getGroupId());
                movedTask.setTitle(task.getTitle());
                task.setState(Enums.TaskState.MOVED);
                // Both database writes run on the io scheduler; the update's result is ignored.
                SQLiteDatabaseUtils.getInstance().updateTask(task)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((taskToBeDeleted) -> {
                        });

                // The day switch is only sent after the copy is created, so the new day's list can
                // include it.
                SQLiteDatabaseUtils.getInstance().createTask(movedTask)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(t -> RxBus.getInstance().send(new DateChangeEvent(selectedDateCalendar)));

            } else
                RxBus.getInstance().send(new DateChangeEvent(selectedDateCalendar));
        }
    }
}
