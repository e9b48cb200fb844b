/*
 * Event that carries a single fixed boolean telling whether the calendar activity is visible.
 */
package com.evvabex.bulletjournal.events_bus.events;

public class CalendarActivityVisibilityEvent {
    private final boolean isVisible;

    public CalendarActivityVisibilityEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
