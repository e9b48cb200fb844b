/*
 * Fills the three view fields of a GroupsAdapter ViewHolder from its row layout by id, casting
 * each found view to the field's type, and clears them again on unbind; findRequiredView fails
 * with the quoted field name if a view with that id is missing from the row.
 */
package com.evvabex.bulletjournal.features.settings.views.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.evvabex.bulletjournal.R;

public class GroupsAdapter$ViewHolder$$ViewBinder<T extends GroupsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.color, "field 'color'");
    target.color = finder.castView(view, R.id.color, "field 'color'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
    target.remove = finder.castView(view, R.id.remove, "field 'remove'");
  }

  @Override public void unbind(T target) {
    target.color = null;
    target.name = null;
    target.remove = null;
  }
}
