/*
 * Event that carries a Calendar, given at construction and never replaced afterwards.
 */
package com.evvabex.bulletjournal.events_bus.events;

import java.util.Calendar;

public class ClearListEvent {
    private final Calendar calendar;

    public ClearListEvent(Calendar todayCalendar) {
        this.calendar = todayCalendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
