/*
 * Event that carries the Task whose group changed, as a reference set at construction.
 */
package com.evvabex.bulletjournal.events_bus.events;

import com.evvabex.bulletjournal.database.entities.Task;

public class ChangeTaskGroupEvent {

    private Task task;

    public ChangeTaskGroupEvent(Task task) {
        this.task = task;
    }

    public Task getTask() {
        return task;
    }
}
