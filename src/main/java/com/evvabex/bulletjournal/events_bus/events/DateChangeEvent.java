/*
 * Event that carries the newly chosen date as a Calendar reference.
 */
package com.evvabex.bulletjournal.events_bus.events;

import java.util.Calendar;

public class DateChangeEvent {

    private Calendar calendar;

    public DateChangeEvent(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
