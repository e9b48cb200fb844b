/*
 * Event that carries the moved Task in a final field.
 */
package com.evvabex.bulletjournal.events_bus.events;

import com.evvabex.bulletjournal.database.entities.Task;

public class TaskMoveEvent {
    private final Task task;

    public TaskMoveEvent(Task movedTask) {
        this.task = movedTask;
    }

    public Task getTask() {
        return task;
    }
}
