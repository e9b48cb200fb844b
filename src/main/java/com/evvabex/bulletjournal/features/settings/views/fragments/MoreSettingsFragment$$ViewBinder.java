/*
 * Connects MoreSettingsFragment to its layout: bind finds the page label and the two week-start
 * buttons by id, stores them in the target's fields and gives each button a listener calling its
 * click handler; unbind clears the three fields.
 */
package com.evvabex.bulletjournal.features.settings.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvabex.bulletjournal.R;

public class MoreSettingsFragment$$ViewBinder<T extends MoreSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selected_page, "field 'selectedPage'");
    target.selectedPage = finder.castView(view, R.id.selected_page, "field 'selectedPage'");
    // A missing or wrongly typed view throws here with the description string, and the debouncing
    // listener drops a click that follows another too closely.
    view = finder.findRequiredView(source, R.id.option_calendar_mon, "field 'optionCalendarMon' and method 'onOptionCalendarMondayButtonClick'");
    target.optionCalendarMon = finder.castView(view, R.id.option_calendar_mon, "field 'optionCalendarMon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOptionCalendarMondayButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.option_calendar_sun, "field 'optionCalendarSun' and method 'onOptionCalendarSundayButtonClick'");
    target.optionCalendarSun = finder.castView(view, R.id.option_calendar_sun, "field 'optionCalendarSun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOptionCalendarSundayButtonClick();
      }
    });
  }

  /**
   * Listeners are not removed; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.selectedPage = null;
    target.optionCalendarMon = null;
    target.optionCalendarSun = null;
  }
}
