/*
 * Callback the view implements to receive the day numbers with events for the month it shows.
 */
package com.evvabex.bulletjournal.features.calendar.presenters;

import java.util.ArrayList;

public interface CalendarScreen {

    void onEventDaysForCurrentMonthObtained(ArrayList<Integer> eventDays);
}
