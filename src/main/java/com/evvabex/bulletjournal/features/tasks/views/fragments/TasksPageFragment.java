/*
 * Shows one day's journal entries in a list, with a floating button whose sheet creates tasks,
 * appointments, events and notes. The page reads a tag and a Calendar from its arguments and binds
 * its views. It then builds a TaskScreenPresenter, which loads groups and tasks and answers
 * through the TasksScreen methods; the list adapter also reports edits back through those methods.
 * An RxBus subscription, open from onCreateView to onDestroyView, reloads data when groups change,
 * moves the day, and hides or restores the button while a row is edited. Only the page tagged
 * "today" runs the rating prompt.
 */
package com.evvabex.bulletjournal.features.tasks.views.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvabex.bulletjournal.BulletJournalApplication;
import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.database.entities.Task;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.ChangeGroupColorEvent;
import com.evvabex.bulletjournal.events_bus.events.GroupRemoveEvent;
import com.evvabex.bulletjournal.events_bus.events.NewGroupCreatedEvent;
import com.evvabex.bulletjournal.events_bus.events.OnNextDaySelected;
import com.evvabex.bulletjournal.events_bus.events.OnPreviousDaySelected;
import com.evvabex.bulletjournal.events_bus.events.ShowCalendarEvent;
import com.evvabex.bulletjournal.events_bus.events.TaskEditingEvent;
import com.evvabex.bulletjournal.features.tasks.presenters.TaskScreenPresenter;
import com.evvabex.bulletjournal.features.tasks.presenters.TasksScreen;
import com.evvabex.bulletjournal.features.tasks.views.adapters.TasksListAdapter;
import com.evvabex.bulletjournal.rating_system.RatingSystem;
import com.evvabex.bulletjournal.rating_system.RatingView;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.shared.Enums;
import com.evvabex.bulletjournal.shared.callbacks.SimpleItemTouchHelperCallback;
import com.evvabex.bulletjournal.shared.widgets.Fab;
import com.evvabex.bulletjournal.utils.AdsUtil;
import com.evvabex.bulletjournal.utils.AnimUtils;
import com.evvabex.bulletjournal.utils.Logs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.Calendar;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import rx.Subscription;

public class TasksPageFragment extends Fragment implements TasksScreen {

    /**
     * Day shown by this page. onCreate reads it from the arguments and setCalendar replaces it;
     * the presenter is built with the same object.
     */
    private Calendar calendar;

    /**
     * Created in onCreateView, so it is null until the first view exists; setCalendar relies on
     * that check.
     */
    private TaskScreenPresenter presenter;

    @Bind(R.id.fab) Fab fab;
    @Bind(R.id.empty_state) RelativeLayout emptyStateLayout;
    @Bind(R.id.card_view) CardView cardView;
    @Bind(R.id.fab_sheet) View sheetView;
    @Bind(R.id.overlay) View overlay;
    @Bind(R.id.list_tasks) RecyclerView listTasks;
    @Bind(R.id.task) TextView task;
    @Bind(R.id.appointment) TextView appointment;
    @Bind(R.id.event) TextView event;
    @Bind(R.id.note) TextView note;
    @Bind(R.id.rating_view) RatingView ratingView;
    @Bind(R.id.container_tasks) RelativeLayout containerTasks;

    /**
     * Drives the sheet that opens from fab; the create handlers and shouldFinish close the sheet
     * through it.
     */
    private MaterialSheetFab materialSheetFab;
    private TasksListAdapter adapter;
    /**
     * Set in onAttach and returned by the overridden getContext, so every use before attachment
     * sees null.
     */
    private Context context;
    private Tracker tracker;

    /**
     * Page label; the value "today" enables the rating prompt in onCreateView.
     */
    private String tag;

    /**
     * Opened in processEvents and closed in onDestroyView, so each new view opens exactly one
     * subscription.
     */
    private Subscription subscription;


    /**
     * Both values go into the argument Bundle so the system can restore them when it recreates the
     * fragment; Calendar is Serializable, which lets putSerializable store it.
     */
    public static TasksPageFragment newInstance(String tag, Calendar calendar) {

        Bundle args = new Bundle();
        args.putSerializable("calendar", calendar);
        args.putString("tag", tag);
        TasksPageFragment fragment = new TasksPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For an instance not built through newInstance, getArguments() returns null and this line
        // throws.
        calendar = (Calendar) getArguments().getSerializable("calendar");
        tag = getArguments().getString("tag");
    }


    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tasks_page, container, false);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, because the presenter's callbacks write to the bound
        // views.
        presenter = new TaskScreenPresenter(this, calendar);
        // Runs before the presenter is asked for data, since the results go to adapter, which
        // initTasksList creates.
        initUI();
        presenter.getGroups();
        presenter.getTasks();
        // Subscribes only after the presenter exists, because the event handler calls it.
        processEvents();
        // Only the middle page, the one that is shown, hosts the rating prompt.
        if ("today".equals(tag)) {
            initRating();
        } else {
            ratingView.setVisibility(View.GONE);
        }
        return view;
    }


    private void initRating() {

        // Registers this page and its ratingView with the shared RatingSystem. While the prompt is
        // shown, the listener scrolls the list to its last row and hides fab, then restores fab
        // when the prompt is hidden.
        RatingSystem.getInstance().init(TasksPageFragment.this, ratingView, 7, new RatingSystem.RatingListener() {
            @Override public void beforeRatingViewIsShown() {

                //hide the FAB first
                listTasks.scrollToPosition(adapter.getItemCount() - 1);
                fab.setVisibility(View.GONE);
                //report to GA
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(Constants.CATEGORY_RATING)
                        .setAction("Shown")
                        .build());
                Log.e("Fragment", "beforeRatingViewIsShown()");
            }

            @Override public void afterRatingViewIsHidden() {

                //show the FAB again
                fab.setVisibility(View.VISIBLE);
                Log.e("Fragment", "afterRatingViewIsHidden()");
            }


        });
        // Each of the three outcomes makes fab visible again and sends an analytics event. The
        // positive outcome opens the store page and the negative one opens a mail chooser.
        RatingSystem.getInstance().setOutcomeListener(new RatingView.RatingViewListener() {
            @Override public void doOnPositiveOutcome() {
                //show the FAB again
                fab.setVisibility(View.VISIBLE);
                // The market: scheme is handled by the store app; if no app can handle it,
                // startActivity throws ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                }
                catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_LONG).show();
                }
                //report to GA
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(Constants.CATEGORY_RATING)
                        .setAction("Google Play Opened")
                        .build());
            }

            @Override public void doOnNegativeOutcome() {

                //show the FAB again
                fab.setVisibility(View.VISIBLE);
                // yes - open email client
                final String TO = "feedback@mail.example";
                final String TITLE = "Send your feedback with...";
                final String SUBJECT = "Feedback [Fill That Bullet Android]";

                // The message/rfc822 type narrows the chooser to apps that can send mail, and
                // TITLE becomes the chooser's heading.
                ShareCompat.IntentBuilder
                        .from(getActivity())
                        .setType("message/rfc822")
                        .addEmailTo(TO)
                        .setSubject(SUBJECT)
                        .setChooserTitle(TITLE)
                        .startChooser();

                //report to GA
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(Constants.CATEGORY_RATING)
                        .setAction("Send Feedback Opened")
                        .build());
            }

            @Override public void doOnDismiss() {
                //show the FAB again
                fab.setVisibility(View.VISIBLE);
                //report to GA
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(Constants.CATEGORY_RATING)
                        .setAction("Dismissed")
                        .build());
            }
        });
    }


    private void initUI() {
        initFAB();
        initTasksList();
    }

    private void processEvents() {
        // Runs for every bus event. The checks are separate ifs, so one event can match several of
        // them. A ChangeGroupColorEvent, for example, passes the first two checks, so getTasks
        // runs twice and getGroups once.
        subscription = RxBus.getInstance().getBus().subscribe(event -> {
            if (event instanceof ChangeGroupColorEvent) {
                presenter.getTasks();
            }
            if (event instanceof NewGroupCreatedEvent || event instanceof GroupRemoveEvent ||  event instanceof ChangeGroupColorEvent) {
                presenter.getGroups();
                presenter.getTasks();
            }
            if (event instanceof OnPreviousDaySelected) {
                onPreviousDay();
            }
            if (event instanceof OnNextDaySelected) {
                onNextDay();
            }
            // Starting an edit slides fab out. Ending an edit slides it back in: always on KitKat
            // and older, and on newer versions only when RatingSystem will not show its prompt,
            // since that prompt keeps fab hidden itself. On KitKat and older, onTaskCreated uses
            // the AppRate dialog rather than RatingSystem, so the prompt never competes for fab
            // there.
            if(event instanceof TaskEditingEvent){
                boolean isEditing = ((TaskEditingEvent)event).isEditing();
                if(isEditing){
                    AnimUtils.getInstance(context).slideDownBottom(fab, () -> fab.setVisibility(View.GONE));
                }
                else if (!isEditing && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    AnimUtils.getInstance(context).slideInBottom(fab, () -> fab.setVisibility(View.VISIBLE));
                }
                else if(!isEditing && !RatingSystem.getInstance().willShow()){
                    AnimUtils.getInstance(context).slideInBottom(fab, () -> fab.setVisibility(View.VISIBLE));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The view subscribes again when it is created again.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    private void initFAB() {
        // Sheet and button share the accent color so the sheet appears to grow out of the button.
        int sheetColor = context.getResources().getColor(R.color.colorAccent);
        int fabColor = context.getResources().getColor(R.color.colorAccent);
        materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay, sheetColor, fabColor);
        materialSheetFab.showFab(); //make FAB be visible always
        //listen to open/close events of the sheet
        materialSheetFab.setEventListener(new MaterialSheetFabEventListener() {
            @Override public void onShowSheet() {
                super.onShowSheet();
                //tracking
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(Constants.CATEGORY_UI)
                        .setAction("Open Create Task Menu")
                        .build());
            }

            @Override
            public void onHideSheet() {
                super.onHideSheet();
                //tracking
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(Constants.CATEGORY_UI)
                        .setAction("Hide Create Task Menu")
                        .build());
            }
        });
    }

    private void initTasksList() {
        // The list starts with the empty state hidden; showEmptyState reveals it only if the
        // presenter reports no rows.
        emptyStateLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listTasks.setLayoutManager(layoutManager);
        // With false, RecyclerView re-measures itself whenever the adapter's content changes.
        listTasks.setHasFixedSize(false);
        listTasks.setItemAnimator(new SlideInLeftAnimator());
        // Holders are not recyclable, so a change animation would leave the old row view behind.
        listTasks.getItemAnimator().setSupportsChangeAnimations(false);
        // The adapter gets this fragment as its TasksScreen, so row edits return through the
        // methods below.
        adapter = new TasksListAdapter(getActivity(), this, listTasks);
        listTasks.setAdapter(adapter);

        // ItemTouchHelper passes the list's drag and swipe gestures to the adapter through
        // SimpleItemTouchHelperCallback.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(listTasks);
    }



    /**
     * Called from the bus handler; the presenter moves to the previous day.
     */
    public void onPreviousDay() {
        presenter.onPreviousDay();
    }

    public void onNextDay() {
        presenter.onNextDay();
    }


    /**
     * Before onCreateView only the field changes, and onCreateView later hands it to the new
     * presenter. After that, the adapter's rows are cleared, the presenter gets the new day, and
     * the tasks are reloaded.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        if(presenter != null) {
            adapter.clear();
            presenter.setCalendar(calendar);
            presenter.getTasks();
        }
    }

    @Override
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Set in onAttach; null before attachment.
     */
    @Override public Tracker getAnalyticsTracker() {
        return tracker;
    }

    /**
     * Define whether this fragment is visible to the user or not
     *
     * @return true if the fragment is being shown, false otherwise
     */
    private boolean isFragmentVisible() {
        // isShown is true only when this view and all of its ancestors are visible and attached to
        // a window. The result is passed to the adapter along with new data.
        return (getView() != null && getView().isShown());
    }

    // event handlers for interactions

    @OnClick(R.id.task)
    public void onTaskCreateBtnClick() {
        // Runs first so the list is visible before the new row arrives.
        hideEmptyState();
        materialSheetFab.hideSheet();
        // Nothing is sent to the presenter here. The row exists only in the adapter until the
        // adapter calls back through the TasksScreen methods below. The other three create
        // handlers differ only in the task type.
        Task task = new Task(Enums.TaskType.TASK, null);
        task.setGroupId(1);
        adapter.addTask(task);
    }

    @OnClick(R.id.appointment)
    public void onAppointmentCreateBtnClick() {
        hideEmptyState();
        materialSheetFab.hideSheet();
        Task task = new Task(Enums.TaskType.APPOINTMENT, null);
        task.setGroupId(1);
        adapter.addTask(task);
    }

    @OnClick(R.id.event)
    public void onEventCreateBtnClick() {
        hideEmptyState();
        materialSheetFab.hideSheet();
        Task task = new Task(Enums.TaskType.EVENT, null);
        task.setGroupId(1);
        adapter.addTask(task);
    }

    @OnClick(R.id.note)
    public void onNoteCreateBtnClick() {
        hideEmptyState();
        materialSheetFab.hideSheet();
        Task task = new Task(Enums.TaskType.NOTE, null);
        task.setGroupId(1);
        adapter.addTask(task);
    }


    //  */* listeners from adapter { */*

    @Override
    public void createOrUpdateTask(Task task) {

        // Forwards the adapter's row to the presenter, which stores it.
        presenter.createOrUpdateTask(task);
    }


    /**
     * Adds the stored task to the list. Above KitKat it counts the creation toward RatingSystem;
     * on older versions the AppRate library shows its dialog only if its own conditions are met.
     * The analytics label is the type name, such as TASK.
     */
    @Override public void onTaskCreated(Task task) {
        adapter.addTask(task);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            RatingSystem.getInstance().engage();
        }
        else {
            AppRate.showRateDialogIfMeetsConditions(getActivity());
        }

        //report to GA
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_TASKS)
                .setAction("Create")
                .setLabel(task.getType().name())
                .build());
    }

    @Override
    public void updateTask(Task task) {
        // The presenter and the adapter both get the same object: the presenter updates the stored
        // task and the adapter redraws its row.
        presenter.updateTask(task);
        adapter.updateTask(task);
    }

    @Override public void removeTask(Task task) {
        // Only the presenter and analytics are called here; the adapter is not touched.
        presenter.removeTask(task);

        //report to GA
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_TASKS)
                .setAction("Remove")
                .build());
    }

    @Override public void moveTask(Task task) {
        // Asks through the bus for the calendar to be shown, carrying the task in the event,
        // rather than calling the presenter.
        RxBus.getInstance().send(new ShowCalendarEvent(true, task));
    }
    //  */* }

    @Override
    public void addTasks(ArrayList<Task> tasks) {
        // The clear happens at once. The new rows are posted to the thread's looper, so they are
        // added only after the current message has finished.
        adapter.clear();
        // isFragmentVisible is checked when the posted action runs, not when it is posted.
        new Handler().post(() -> adapter.addTasks(tasks, isFragmentVisible()));

    }

    @Override
    public void updateTasks(ArrayList<Task> tasks) {
        // Passes a whole batch of changed tasks to the presenter.
        presenter.updateTasks(tasks);
    }


    @Override
    public void onGroupsListObtain(ArrayList<Group> groups) {
        //pass groups to adapter first
        adapter.addGroups(groups, isFragmentVisible());
    }


    @Override public void showEmptyState() {
        // The list hides at once. The empty state fades in only if it is not already visible, so
        // repeated calls do not replay the animation.
        listTasks.setVisibility(View.INVISIBLE);
        if (emptyStateLayout != null && emptyStateLayout.getVisibility() != View.VISIBLE) {
            AnimUtils.getInstance(getActivity()).alphaIn(emptyStateLayout, () -> emptyStateLayout.setVisibility(View.VISIBLE));
        }
    }


    @Override public void hideEmptyState() {
        // When the empty state is visible, the list reappears only after the fade-out ends;
        // otherwise it is shown at once.
        if (emptyStateLayout != null && emptyStateLayout.getVisibility() == View.VISIBLE) {
            AnimUtils.getInstance(getActivity()).alphaOut(emptyStateLayout, () -> {
                emptyStateLayout.setVisibility(View.GONE);
                listTasks.setVisibility(View.VISIBLE);
            });
        }
        else {
            listTasks.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getFragmentTag() {
        return tag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so context and tracker are set by the time initFAB
        // and the click handlers use them.
        this.context = context;
        // The host must be an AppCompatActivity whose application is a BulletJournalApplication;
        // otherwise the casts throw ClassCastException.
        tracker = ((BulletJournalApplication) ((AppCompatActivity) context).getApplication()).getDefaultTracker();
    }


    /**
     * Removes the large ad, brings fab back if it is gone, hides the empty state and reloads the
     * tasks. adapter is non-null only after onCreateView, which also creates the presenter, so the
     * reload is skipped before then.
     */
    public void showList() {
        //hide [Large Ad]
        AdsUtil.getInstance().removeLargeAdView(containerTasks);

        if (fab != null && fab.getVisibility() == View.GONE) {
            fab.setVisibility(View.VISIBLE);
        }

        if(emptyStateLayout != null) {
            emptyStateLayout.setVisibility(View.INVISIBLE);
        }

        if(adapter != null) {
            adapter.clear();
            presenter.getTasks();
        }

    }

    public void hideList() {
        // Any exception here, for example when the views have already been unbound, is logged and
        // not rethrown.
        try {
            listTasks.setVisibility(View.INVISIBLE);
            emptyStateLayout.setVisibility(View.INVISIBLE);
        }
        catch (Exception e) {
            Logs.error(this, "Couldn't hide the list...");
        }
    }

    /**
     * If the sheet is open, it is closed and false is returned, so the caller can treat this call
     * as handled; otherwise it returns true.
     */
    public boolean shouldFinish() {

        boolean shouldFinish = true;
        if (sheetView != null && sheetView.getVisibility() == View.VISIBLE) {
            materialSheetFab.hideSheet();
            shouldFinish = false;
        }
        return shouldFinish;
    }

    /**
     * Hides the list, the empty state and fab, then injects a large ad that fills containerTasks
     * after 150 ms. Any exception is printed and not rethrown.
     */
    public void showAds() {
        try {
            listTasks.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.GONE);
            AnimUtils.getInstance(context).slideDownBottom(fab, () -> fab.setVisibility(View.GONE));
            new Handler().postDelayed(() -> {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                //show [Large Ad]
                AdsUtil.getInstance().injectLargeAdView(containerTasks, params);
            }, 150);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void removeAds() {
        // Removes only the ad; showList also restores the list and fab.
        AdsUtil.getInstance().removeLargeAdView(containerTasks);
    }
}
