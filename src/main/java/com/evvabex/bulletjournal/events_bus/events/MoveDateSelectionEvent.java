/*
 * Event that pairs a Task with a Calendar date, both set once in the constructor with no null
 * check.
 */
package com.evvabex.bulletjournal.events_bus.events;

import com.evvabex.bulletjournal.database.entities.Task;

import java.util.Calendar;

/**
 * Neither field has a setter, so the task and date pairing is fixed once built.
 */
public class MoveDateSelectionEvent {

    private Task task;
    private Calendar calendar;

    public MoveDateSelectionEvent(Task task, Calendar calendar) {
        this.task = task;
        this.calendar = calendar;
    }

    public Task getTask() {
        return task;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
