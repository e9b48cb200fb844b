/*
 * Event that carries a final flag saying whether a task is being edited.
 */
package com.evvabex.bulletjournal.events_bus.events;

public class TaskEditingEvent {

    private final boolean isEditing;

    public TaskEditingEvent(boolean isEditing) {
        this.isEditing = isEditing;
    }

    public boolean isEditing() {
        return isEditing;
    }
}
