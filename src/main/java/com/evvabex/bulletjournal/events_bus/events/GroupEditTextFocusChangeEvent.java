/*
 * Event that carries a focus flag, read back through isHasFocus.
 */
package com.evvabex.bulletjournal.events_bus.events;

public class GroupEditTextFocusChangeEvent {
    private boolean hasFocus;

    public GroupEditTextFocusChangeEvent(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }

    public boolean isHasFocus() {
        return hasFocus;
    }
}
