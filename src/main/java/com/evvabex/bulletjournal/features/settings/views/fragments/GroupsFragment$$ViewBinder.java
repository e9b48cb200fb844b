/*
 * Connects GroupsFragment to its inflated layout. bind looks up each view by id, casts it into the
 * matching field on the target, and wires click listeners to the fragment's handlers; unbind
 * clears those fields again. bind must run before the fragment touches any bound field.
 */
package com.evvabex.bulletjournal.features.settings.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvabex.bulletjournal.R;

public class GroupsFragment$$ViewBinder<T extends GroupsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is missing from source, so a
    // layout without one of these views fails here rather than later with a null field.
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.selected_page, "field 'selectedPage'");
    target.selectedPage = finder.castView(view, R.id.selected_page, "field 'selectedPage'");
    view = finder.findRequiredView(source, R.id.list_groups, "field 'listGroups'");
    target.listGroups = finder.castView(view, R.id.list_groups, "field 'listGroups'");
    view = finder.findRequiredView(source, R.id.create_group, "field 'createGroup' and method 'onCreateGroupBtnClick'");
    target.createGroup = finder.castView(view, R.id.create_group, "field 'createGroup'");
    // The debouncing listener drops a click that arrives too soon after another, so a quick double
    // tap calls onCreateGroupBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCreateGroupBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.container_pick_color, "field 'containerPickColor'");
    target.containerPickColor = finder.castView(view, R.id.container_pick_color, "field 'containerPickColor'");
    view = finder.findRequiredView(source, R.id.list_colors, "field 'listColors'");
    target.listColors = finder.castView(view, R.id.list_colors, "field 'listColors'");
    // The close button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.close, "method 'onCloseButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCloseButtonClick();
      }
    });
  }

  /**
   * Only field references are nulled; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.selectedPage = null;
    target.listGroups = null;
    target.createGroup = null;
    target.containerPickColor = null;
    target.listColors = null;
  }
}
