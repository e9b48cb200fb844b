/*
 * Contract for day-scoped task data used by the task screen: reads, writes and counts work against
 * a current Calendar that onPreviousDay and onNextDay shift by one day, and results arrive as
 * RxJava Observables.
 */
package com.evvabex.bulletjournal.features.tasks.models;

import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.database.entities.Task;

import java.util.ArrayList;
import java.util.Calendar;

import rx.Observable;

public interface TasksModel {

    Observable<ArrayList<Task>> getTasks();

    Observable<Task> createOrUpdateTask(Task task);

    void removeTask(Task task);

    void moveTask(Task task, Calendar to);

    void updateTask(Task task);

    void updateTasks(ArrayList<Task> tasks);

    Observable<Integer> getCountForDate();

    void onPreviousDay();

    void onNextDay();

    Calendar getCalendar();

    Observable<ArrayList<Group>> obtainGroups();
}
