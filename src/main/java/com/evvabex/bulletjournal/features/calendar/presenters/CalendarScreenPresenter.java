package com.evvabex.bulletjournal.features.calendar.presenters;

import com.evvabex.bulletjournal.features.calendar.models.CalendarModelImpl;

import java.util.ArrayList;
import java.util.Calendar;

import rx.Observable;

public class CalendarScreenPresenter {

    private final CalendarScreen screen;
    private final CalendarModelImpl model;

    private Calendar calendar;

    private Calendar lastRequestedMonth;

    public CalendarScreenPresenter(CalendarScreen screen) {
        this.screen = screen;
        this.model = new CalendarModelImpl();
    }

    public void obtainEventDaysForCurrentMonth(Calendar calendar) {
        // No scheduler is set here, so the screen callback runs on whatever thread the observable
        // emits on. Only the latest request's days reach the screen, which draws them on the
        // month it shows: an earlier month's result arriving after a scroll is dropped.
        lastRequestedMonth = calendar;
        model.getEventDaysForCurrentMonth(calendar).subscribe(eventDays -> {
            if (lastRequestedMonth == calendar)
                screen.onEventDaysForCurrentMonthObtained(eventDays);
        });
    }

    /**
     * Presenter and model hold the same calendar instance, not copies.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        model.setCalendar(calendar);
    }
}
