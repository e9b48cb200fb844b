/*
 * Implements TasksModel by forwarding each data call to the SQLiteDatabaseUtils singleton, keyed
 * on one Calendar that every date-dependent call reads. That Calendar is the instance given to the
 * constructor or setCalendar, not a copy. So onPreviousDay and onNextDay also change the caller's
 * object, and getCalendar returns that same live instance.
 */
package com.evvabex.bulletjournal.features.tasks.models;

import com.evvabex.bulletjournal.database.SQLiteDatabaseUtils;
import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.database.entities.Task;
import com.evvabex.bulletjournal.shared.Enums;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import rx.Observable;

public class TasksModelImpl implements TasksModel {

    private static final String TAG = TasksModelImpl.class.getCanonicalName();

    /**
     * Replaced at once by the constructor argument.
     */
    private Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);


    public TasksModelImpl(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Load Tasks for date
     */
    @Override
    public Observable<ArrayList<Task>> getTasks() {
        return SQLiteDatabaseUtils.getInstance().getTasks(calendar);
    }

    /**
     * Create or update Task
     */
    @Override
    public Observable<Task> createOrUpdateTask(Task task) {
        // Stamps the task with the model's current day and time as yyyy-MM-dd HH:mm:ss,
        // overwriting any earlier value, so the task is filed under the day being shown.
        task.setCreatedAt(dateFormat.format(calendar.getTime()));
        return SQLiteDatabaseUtils.getInstance().createOrUpdateTask(task);
    }

    @Override
    public void removeTask(Task task) {
        SQLiteDatabaseUtils.getInstance().removeTask(task);
    }

    @Override
    public void moveTask(Task task, Calendar to) {
        // Copies the target time into a fresh Calendar, then resets the task in memory only: id
        // -1, createdAt set to the target time, and state NEW. No database call happens here.
        Calendar nextDay = Calendar.getInstance();
        nextDay.setTime(to.getTime());
        task.setId(-1);
        task.setCreatedAt(dateFormat.format(nextDay.getTime()));
        task.setState(Enums.TaskState.NEW);
    }

    @Override
    public void updateTask(Task task) {
        // Subscribes at once with no handlers, so the emitted result is discarded.
        SQLiteDatabaseUtils.getInstance().updateTask(task).subscribe();
    }

    @Override
    public void updateTasks(ArrayList<Task> tasks) {
        SQLiteDatabaseUtils.getInstance().updateTasks(tasks);
    }

    @Override
    public Observable<Integer> getCountForDate() {
        return SQLiteDatabaseUtils.getInstance().getCount(calendar);
    }

    @Override
    public void onPreviousDay() {
        // Calendar.add rolls across month and year boundaries; for example, the first day of a
        // month becomes the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
    }

    @Override
    public void onNextDay() {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
    }

    @Override
    public Calendar getCalendar() {
        return calendar;
    }

    @Override
    public Observable<ArrayList<Group>> obtainGroups() {
        return SQLiteDatabaseUtils.getInstance().getGroups();
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
}
