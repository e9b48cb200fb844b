/*
 * View side of the task screen. TaskScreenPresenter calls its list, empty-state, created-task and
 * group callbacks, and SelectGroupsAdapter calls updateTask and getAnalyticsTracker when a group
 * is picked.
 */
package com.evvabex.bulletjournal.features.tasks.presenters;

import android.content.Context;

import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.database.entities.Task;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Calendar;

public interface TasksScreen {

    Context getContext();

    String getFragmentTag();

    Tracker getAnalyticsTracker();

    /**
     * Compared by day with the model's Calendar to decide whether loaded tasks still belong on
     * screen.
     */
    Calendar getCalendar();

    void addTasks(ArrayList<Task> tasks);

    void onTaskCreated(Task task);

    void updateTask(Task task);

    void updateTasks(ArrayList<Task> tasks);

    void moveTask(Task task);

    void removeTask(Task task);

    void createOrUpdateTask(Task task);

    void onGroupsListObtain(ArrayList<Group> groups);

    void showEmptyState();

    void hideEmptyState();
}
