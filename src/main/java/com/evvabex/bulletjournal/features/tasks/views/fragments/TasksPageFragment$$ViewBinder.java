/*
 * Attaches the views of an inflated tasks page layout to the fields of a TasksPageFragment, wires
 * its four create buttons to handlers, and later clears those fields. bind looks up each id
 * through the ButterKnife Finder and casts the view where the field's type is narrower than View.
 * It sets a click listener on each of the four create buttons. unbind nulls every field that bind
 * set. The two are meant to run as a pair: bind when the fragment's view is created, unbind when
 * it is torn down.
 */
package com.evvabex.bulletjournal.features.tasks.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvabex.bulletjournal.R;

public class TasksPageFragment$$ViewBinder<T extends TasksPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the exception thrown when the id is missing from the
    // layout or the cast fails.
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.empty_state, "field 'emptyStateLayout'");
    target.emptyStateLayout = finder.castView(view, R.id.empty_state, "field 'emptyStateLayout'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, R.id.fab_sheet, "field 'sheetView'");
    // sheetView and overlay are declared as plain View, so the found view is stored without a
    // cast.
    target.sheetView = view;
    view = finder.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.overlay = view;
    view = finder.findRequiredView(source, R.id.list_tasks, "field 'listTasks'");
    target.listTasks = finder.castView(view, R.id.list_tasks, "field 'listTasks'");
    // One lookup serves both the field and the click binding, so the message names both uses.
    view = finder.findRequiredView(source, R.id.task, "field 'task' and method 'onTaskCreateBtnClick'");
    target.task = finder.castView(view, R.id.task, "field 'task'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending. A
    // quick double tap therefore calls the handler once and adds one row, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTaskCreateBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.appointment, "field 'appointment' and method 'onAppointmentCreateBtnClick'");
    target.appointment = finder.castView(view, R.id.appointment, "field 'appointment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAppointmentCreateBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.event, "field 'event' and method 'onEventCreateBtnClick'");
    target.event = finder.castView(view, R.id.event, "field 'event'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEventCreateBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.note, "field 'note' and method 'onNoteCreateBtnClick'");
    target.note = finder.castView(view, R.id.note, "field 'note'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNoteCreateBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rating_view, "field 'ratingView'");
    target.ratingView = finder.castView(view, R.id.rating_view, "field 'ratingView'");
    view = finder.findRequiredView(source, R.id.container_tasks, "field 'containerTasks'");
    target.containerTasks = finder.castView(view, R.id.container_tasks, "field 'containerTasks'");
  }

  /**
   * Nulls all twelve fields so the fragment keeps no reference to a destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.emptyStateLayout = null;
    target.fab = null;
    target.sheetView = null;
    target.overlay = null;
    target.listTasks = null;
    target.task = null;
    target.appointment = null;
    target.event = null;
    target.note = null;
    target.ratingView = null;
    target.containerTasks = null;
  }
}
