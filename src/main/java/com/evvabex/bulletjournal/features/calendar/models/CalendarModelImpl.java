/*
 * Supplies the event days for a calendar's month by passing that calendar to the shared SQLite
 * utility singleton. It returns the utility's observable unchanged, adding no filtering or
 * threading.
 */
package com.evvabex.bulletjournal.features.calendar.models;

import com.evvabex.bulletjournal.database.SQLiteDatabaseUtils;

import java.util.ArrayList;
import java.util.Calendar;

import rx.Observable;

public class CalendarModelImpl implements CalendarModel {

    private Calendar calendar;

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public Observable<ArrayList<Integer>> getEventDaysForCurrentMonth(Calendar calendar) {
        return SQLiteDatabaseUtils.getInstance().getEventsDaysCount(calendar);
    }
}
