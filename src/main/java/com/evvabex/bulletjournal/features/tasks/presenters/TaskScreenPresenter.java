/*
 * Connects a TasksScreen view to a TasksModelImpl that it creates around the given Calendar. Task
 * loads and group lookups go through the model's Observables and deliver their results back to the
 * screen. Removals, updates and day changes pass straight through to the model. Day changes alter
 * the model's Calendar, which getTasks compares with the screen's own Calendar before showing
 * anything.
 */
package com.evvabex.bulletjournal.features.tasks.presenters;

import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.database.entities.Task;
import com.evvabex.bulletjournal.features.tasks.models.TasksModelImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskScreenPresenter {

    private static final String TAG = TaskScreenPresenter.class.getCanonicalName();
    private static TaskScreenPresenter instance;
    private TasksModelImpl model;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private TasksScreen tasksScreen;

    public TaskScreenPresenter(TasksScreen screen, Calendar calendar) {
        tasksScreen = screen;
        model = new TasksModelImpl(calendar);
    }

    /**
     * Load Tasks for current date; results are shown only if the screen still shows that date
     */
    public void getTasks() {
        model.getTasks()
                .subscribe(tasks -> {

                    // Compares only the yyyy-MM-dd part of both calendars, so times within the
                    // same day still match. If the screen's day differs from the model's when the
                    // list arrives, the list is not shown.
                    if (sdf.format(tasksScreen.getCalendar().getTime()).equals(sdf.format(model.getCalendar().getTime()))) {

                        // A null or empty list shows the empty state instead of adding rows.
                        if (tasks != null && tasks.size() > 0) {
                            tasksScreen.hideEmptyState();
                            tasksScreen.addTasks(tasks);
                        } else {
                            tasksScreen.showEmptyState();
                        }

                    }
                });

    }

    /**
     * @param task Task for creating or updating
     *             <p/>
     *             Create Task under current date
     */
    public void createOrUpdateTask(Task task) {
        // The database work runs on the io scheduler, and onTaskCreated runs on the main thread.
        // The method reference captures the screen set at call time, so a later setScreen does not
        // redirect this result.
        model.createOrUpdateTask(task).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(tasksScreen::onTaskCreated);
    }

    /**
     * @param task task for removing
     *             <p/>
     *             Remove selected task
     */
    public void removeTask(Task task) {
        model.removeTask(task);
    }

    /**
     * Update task
     */
    public void updateTask(Task task) {
        model.updateTask(task);
    }

    public void updateTasks(ArrayList<Task> tasks) {
        model.updateTasks(tasks);
    }

    public void onPreviousDay() {
        model.onPreviousDay();
    }

    public void onNextDay() {
        model.onNextDay();
    }

    public Calendar getCalendar() {
        return model.getCalendar();
    }

    public void getGroups() {
        model.obtainGroups().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tasksScreen::onGroupsListObtain);
    }

    public void setCalendar(Calendar calendar) {
        model.setCalendar(calendar);
    }

    public void setScreen(TasksScreen screen) {
        // getTasks reads this field when its results arrive, while createOrUpdateTask and
        // getGroups bind the screen at the moment they are called.
        this.tasksScreen = screen;
    }
}
