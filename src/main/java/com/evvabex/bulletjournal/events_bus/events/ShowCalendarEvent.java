/*
 * Event that pairs a withResult flag with a Task. Both are final, and the task is accepted even
 * when null.
 */
package com.evvabex.bulletjournal.events_bus.events;

import com.evvabex.bulletjournal.database.entities.Task;

/**
 * Readers decide from isWithResult how to treat the carried task.
 */
public class ShowCalendarEvent {
    private final boolean withResult;
    private final Task task;

    public ShowCalendarEvent(boolean withResult, Task task) {
        this.withResult = withResult;
        this.task = task;
    }

    public boolean isWithResult() {
        return withResult;
    }

    public Task getTask() {
        return task;
    }
}
