/*
 * Contract for getting, as an observable, the days in a calendar's month that have events.
 */
package com.evvabex.bulletjournal.features.calendar.models;

import java.util.ArrayList;
import java.util.Calendar;

import rx.Observable;

public interface CalendarModel {

    Observable<ArrayList<Integer>> getEventDaysForCurrentMonth(Calendar calendar);
}
