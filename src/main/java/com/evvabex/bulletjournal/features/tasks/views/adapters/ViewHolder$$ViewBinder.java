/*
 * Connects the row views of a ViewHolder to its fields and click handlers. bind looks up each view
 * by id inside source, casts it to the field's type and stores it on the target. Where a handler
 * exists, it attaches a click listener that calls the matching method on the target. unbind nulls
 * the stored fields again, so bind must run before the holder reads any of them.
 */
package com.evvabex.bulletjournal.features.tasks.views.adapters;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvabex.bulletjournal.R;

public class ViewHolder$$ViewBinder<T extends ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local view is reused for each lookup, so each listener must be attached right after
   * its own lookup and before view is reassigned. findRequiredView fails when an id is missing
   * from the row layout, and its description string names the field or method for that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mark_selected, "field 'markSelected' and method 'onMarkSelectedButtonClick'");
    target.markSelected = finder.castView(view, R.id.mark_selected, "field 'markSelected'");
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMarkSelectedButtonClick();
      }
    });
    // The mark options panel only gets a field; it is opened and closed by the mark button's
    // handler, not by its own clicks.
    view = finder.findRequiredView(source, R.id.mark_options, "field 'markOptions'");
    target.markOptions = finder.castView(view, R.id.mark_options, "field 'markOptions'");
    view = finder.findRequiredView(source, R.id.task_selected, "field 'taskSelected' and method 'onTaskSelectedButtonClick'");
    target.taskSelected = finder.castView(view, R.id.task_selected, "field 'taskSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTaskSelectedButtonClick();
      }
    });
    // The field taskOptions is tied to the id options, not to an id spelled like the field.
    view = finder.findRequiredView(source, R.id.options, "field 'taskOptions'");
    target.taskOptions = finder.castView(view, R.id.options, "field 'taskOptions'");
    view = finder.findRequiredView(source, R.id.task_title, "field 'taskTitle'");
    target.taskTitle = finder.castView(view, R.id.task_title, "field 'taskTitle'");
    view = finder.findRequiredView(source, R.id.option_one, "field 'optionOne' and method 'onOptionOneClick'");
    target.optionOne = finder.castView(view, R.id.option_one, "field 'optionOne'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionOneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.option_two, "field 'optionTwo' and method 'onOptionTwoClick'");
    target.optionTwo = finder.castView(view, R.id.option_two, "field 'optionTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionTwoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.option_three, "field 'optionThree' and method 'onOptionThreeClick'");
    target.optionThree = finder.castView(view, R.id.option_three, "field 'optionThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionThreeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.option_four, "field 'optionFour' and method 'onOptionFourClick'");
    target.optionFour = finder.castView(view, R.id.option_four, "field 'optionFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionFourClick();
      }
    });
    view = finder.findRequiredView(source, R.id.option_five, "field 'optionFive' and method 'onOptionFiveClick'");
    target.optionFive = finder.castView(view, R.id.option_five, "field 'optionFive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOptionFiveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.remove, "field 'remove' and method 'onRemoveButtonClick'");
    target.remove = finder.castView(view, R.id.remove, "field 'remove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRemoveButtonClick();
      }
    });
    // The groups button and its list get fields but no click handlers here.
    view = finder.findRequiredView(source, R.id.group, "field 'selectedGroup'");
    target.selectedGroup = finder.castView(view, R.id.group, "field 'selectedGroup'");
    view = finder.findRequiredView(source, R.id.list_groups, "field 'groupsList'");
    target.groupsList = finder.castView(view, R.id.list_groups, "field 'groupsList'");
    // The clear, important and priority mark buttons get listeners but no fields, so unbind has
    // nothing of theirs to null and their listeners stay attached.
    view = finder.findRequiredView(source, R.id.mark_clear, "method 'onMarkClearButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMarkClearButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mark_important, "method 'onMarkImportantButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMarkImportantButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mark_priority, "method 'onMarkPriorityButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMarkPriorityButtonClick();
      }
    });
  }

  /**
   * Nulls exactly the thirteen fields that bind assigned; listeners set in bind are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.markSelected = null;
    target.markOptions = null;
    target.taskSelected = null;
    target.taskOptions = null;
    target.taskTitle = null;
    target.optionOne = null;
    target.optionTwo = null;
    target.optionThree = null;
    target.optionFour = null;
    target.optionFive = null;
    target.remove = null;
    target.selectedGroup = null;
    target.groupsList = null;
  }
}
