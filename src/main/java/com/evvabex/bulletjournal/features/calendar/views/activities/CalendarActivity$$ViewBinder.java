/*
 * Connects CalendarActivity's annotated fields and its click handler to views in the inflated
 * layout. bind looks up each view by id, casts it to the field's type and assigns it. It then
 * attaches a debounced click listener to the outer activity container, and that listener calls
 * onContainerClick. unbind reverses only the field assignments.
 */
package com.evvabex.bulletjournal.features.calendar.views.activities;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvabex.bulletjournal.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

public class CalendarActivity$$ViewBinder<T extends CalendarActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if the id is absent from the layout; the quoted text
        // names the field for that error message.
        view = finder.findRequiredView(source, R.id.cardview_calendar, "field 'calendarCardView'");
        target.calendarCardView = finder.castView(view, R.id.cardview_calendar, "field 'calendarCardView'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
        target.calendarView = finder.castView(view, R.id.calendar_view, "field 'calendarView'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.container_activity, "method 'onContainerClick'");
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so one
        // burst of taps starts at most one close animation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onContainerClick();
            }
        });
    }

    /**
     * Only the four fields are cleared; the click listener set in bind stays on its view.
     */
    @Override public void unbind(T target) {
        target.calendarCardView = null;
        target.container = null;
        target.calendarView = null;
        target.title = null;
    }
}
