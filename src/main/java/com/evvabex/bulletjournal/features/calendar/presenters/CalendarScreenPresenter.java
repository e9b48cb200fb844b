package com.evvabex.bulletjournal.features.calendar.presenters;

import com.evvabex.bulletjournal.features.calendar.models.CalendarModelImpl;

import java.util.ArrayList;
import java.util.Calendar;

import rx.Observable;

public class CalendarScreenPresenter {

    private final CalendarScreen screen;
    private final CalendarModelImpl model;

    private Calendar calendar;

    public CalendarScreenPresenter(CalendarScreen screen) {
        this.screen = screen;
        this.model = new CalendarModelImpl();
    }

    public void obtainEventDaysForCurrentMonth(Calendar calendar) {
        // No scheduler is set here, so the screen callback runs on whatever thread the observable
        // emits on.
        model.getEventDaysForCurrentMonth(calendar).subscribe(screen::onEventDaysForCurrentMonthObtained);
    }

    /**
     * Presenter and model hold the same calendar instance, not copies.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        model.setCalendar(calendar);
    }
}
