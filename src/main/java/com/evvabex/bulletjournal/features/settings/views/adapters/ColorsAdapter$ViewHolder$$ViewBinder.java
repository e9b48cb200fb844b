/*
 * Fills the holder's color button from the item view with id color, and nulls it on unbind.
 */
package com.evvabex.bulletjournal.features.settings.views.adapters;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.evvabex.bulletjournal.R;

public class ColorsAdapter$ViewHolder$$ViewBinder<T extends ColorsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the item layout lacks this id.
    view = finder.findRequiredView(source, R.id.color, "field 'color'");
    target.color = finder.castView(view, R.id.color, "field 'color'");
  }

  @Override public void unbind(T target) {
    target.color = null;
  }
}
