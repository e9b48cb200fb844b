/*
 * Shows the groups settings page: a vertical list of groups the user can add to and edit, and a
 * horizontal color picker for recoloring one group. Actions coming from the adapters arrive
 * through the GroupsScreen methods and are passed on to GroupsScreenPresenter, while
 * onGroupCreated and addGroups feed results into the adapter. An RxBus subscription, opened in
 * onCreateView and closed in onDestroyView, switches between the picker and the create button and
 * applies a chosen color. Several actions send Google Analytics events through a tracker taken
 * from the application in onAttach.
 */
package com.evvabex.bulletjournal.features.settings.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvabex.bulletjournal.BulletJournalApplication;
import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.database.entities.ColorModel;
import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.ChangeGroupColorEvent;
import com.evvabex.bulletjournal.events_bus.events.GroupEditTextFocusChangeEvent;
import com.evvabex.bulletjournal.events_bus.events.NewGroupCreatedEvent;
import com.evvabex.bulletjournal.events_bus.events.ShowColorPickView;
import com.evvabex.bulletjournal.features.settings.presenters.GroupsScreen;
import com.evvabex.bulletjournal.features.settings.presenters.GroupsScreenPresenter;
import com.evvabex.bulletjournal.features.settings.views.adapters.ColorsAdapter;
import com.evvabex.bulletjournal.features.settings.views.adapters.GroupsAdapter;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.shared.callbacks.SimpleItemTouchHelperCallback;
import com.evvabex.bulletjournal.utils.Logs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import rx.Subscription;

public class GroupsFragment extends Fragment implements GroupsScreen {

    /**
     * Set in onAttach, which runs before onCreateView, so the adapters and layout managers built
     * in initUI get a non-null context.
     */
    private Context context;
    private GroupsScreenPresenter presenter;
    private GroupsAdapter groupsAdapter;
    private ColorsAdapter colorsAdapter;

    @Bind(R.id.card_view) CardView cardView;
    @Bind(R.id.selected_page) TextView selectedPage;
    @Bind(R.id.list_groups) RecyclerView listGroups;
    @Bind(R.id.list_colors) RecyclerView listColors;
    @Bind(R.id.create_group) Button createGroup;
    @Bind(R.id.container_pick_color) RelativeLayout containerPickColor;

    /**
     * The group whose color is being edited; a ShowColorPickView event sets it and the following
     * ChangeGroupColorEvent reads it, so a color change expects a picker event to have come first.
     */
    private Group selectedGroup;

    private Tracker tracker;

    /**
     * Kept so onDestroyView can stop the bus listener; without that, later events would still
     * reach the destroyed views.
     */
    private Subscription subscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_groups, container, false);
        // A binding failure is only logged with its message, and the code after it still runs.
        try {
            ButterKnife.bind(this, view);
        } catch (Exception exc) {
            Logs.error(this, exc.getMessage());
        }
        // The presenter is created before initUI and processEvents because the adapters and the
        // bus handler lead back into this fragment, which forwards to presenter.
        presenter = new GroupsScreenPresenter(this);
        initUI();
        processEvents();
        return view;
    }

    private void initUI() {
        // Fills the shared settings_page format with 1 and 4; MoreSettingsFragment passes 4 and 4.
        selectedPage.setText(String.format(getString(R.string.settings_page), 1, 4));

        initGroupsList();
        initPickColorsList();
    }

    private void initPickColorsList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        listColors.setLayoutManager(linearLayoutManager);
        colorsAdapter = new ColorsAdapter(context, this);
        listColors.setAdapter(colorsAdapter);

        // The colors are fixed here: index 0 is a fully transparent entry named "No", followed by
        // five solid colors given as hex strings.
        ArrayList<ColorModel> colors = new ArrayList<>();
        colors.add(new ColorModel("No", "#00000000"));
        colors.add(new ColorModel("Red", "#D50000"));
        colors.add(new ColorModel("Green", "#00AA00"));
        colors.add(new ColorModel("Blue", "#1E90FF"));
        colors.add(new ColorModel("Yellow", "#AA8F00"));
        colors.add(new ColorModel("Purple", "#B200FD"));
        colorsAdapter.setColors(colors);
    }

    private void initGroupsList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        listGroups.setLayoutManager(linearLayoutManager);
        groupsAdapter = new GroupsAdapter(context, this);
        // RecyclerView refuses to change stable ids once an adapter has observers, so this call
        // must stay before setAdapter.
        groupsAdapter.setHasStableIds(false);
        listGroups.setAdapter(groupsAdapter);
        // The touch callback is built around the adapter, so drag and swipe gestures on listGroups
        // are applied through GroupsAdapter.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(groupsAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(listGroups);
    }

    private void processEvents() {
        subscription = RxBus.getInstance().getBus().subscribe(event -> {
            // Opening the picker hides the create button, so the two are never shown together.
            if (event instanceof ShowColorPickView) {
                selectedGroup = ((ShowColorPickView) event).getGroup();
                containerPickColor.setVisibility(View.VISIBLE);
                createGroup.setVisibility(View.GONE);
            }
            if (event instanceof ChangeGroupColorEvent) {
                String color = ((ChangeGroupColorEvent) event).getColor();
                // selectedGroup is changed in place, saved through the presenter, then pushed to
                // the adapter so the row shows the new color before the picker closes.
                selectedGroup.setColor(color);
                presenter.updateGroup(selectedGroup);
                groupsAdapter.updateGroup(selectedGroup);
                containerPickColor.setVisibility(View.GONE);
                createGroup.setVisibility(View.VISIBLE);
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory(Constants.CATEGORY_GROUPS)
                        .setAction("Change Color")
                        .build());
            }
            // Gaining focus hides the create button at once; losing focus shows it again only
            // after 150 ms, posted through a Handler on the current thread's looper.
            if (event instanceof GroupEditTextFocusChangeEvent) {
                if (((GroupEditTextFocusChangeEvent) event).isHasFocus()) {
                    createGroup.setVisibility(View.GONE);
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> createGroup.setVisibility(View.VISIBLE), 150);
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

    /**
     * Only adds a blank Group to the adapter; nothing is saved through the presenter at this
     * point.
     */
    @OnClick(R.id.create_group)
    public void onCreateGroupBtnClick(){
        groupsAdapter.addGroup(new Group());
    }

    @OnClick(R.id.close)
    public void onCloseButtonClick(){
        containerPickColor.setVisibility(View.GONE);
    }

    @Override
    public void createOrUpdateGroup(Group group) {
        presenter.createOrUpdateGroup(group);
    }

    /**
     * Adds the saved group to the list, announces it on the bus with NewGroupCreatedEvent, then
     * records a Create event.
     */
    @Override
    public void onGroupCreated(Group group) {
        groupsAdapter.addGroup(group);
        RxBus.getInstance().send(new NewGroupCreatedEvent());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_GROUPS)
                .setAction("Create")
                .build());
    }

    @Override
    public void updateGroup(Group group) {
        presenter.updateGroup(group);
    }

    @Override
    public void removeGroup(Group group) {
        presenter.removeGroup(group);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_GROUPS)
                .setAction("Remove")
                .build());
    }

    /**
     * Hands the whole list to the adapter through setGroupsData.
     */
    @Override
    public void addGroups(ArrayList<Group> groups) {
        groupsAdapter.setGroupsData(groups);
    }

    @Override
    public Tracker getAnalyticsTracker() {
        return tracker;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Casts the context to AppCompatActivity and its application to BulletJournalApplication,
        // so any other host throws a ClassCastException here.
        tracker = ((BulletJournalApplication)((AppCompatActivity)context).getApplication()).getDefaultTracker();
    }

    /**
     * Groups are requested again on every resume, not only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.getAllGroups();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onAttach has set tracker; the null check skips the screen
        // hit then, and it is sent only when the page becomes visible.
        if (tracker != null && isVisibleToUser) {
            tracker.setScreenName("Groups Settings Screen");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
