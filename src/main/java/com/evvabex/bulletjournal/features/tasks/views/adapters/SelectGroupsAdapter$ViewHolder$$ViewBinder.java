/*
 * Butter Knife binder that finds the R.id.color view in a holder's item view, casts it and stores
 * it in the holder's color field; unbind clears that field.
 */
package com.evvabex.bulletjournal.features.tasks.views.adapters;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.evvabex.bulletjournal.R;

/**
 * Butter Knife binder for the color view of {@link SelectGroupsAdapter.ViewHolder}.
 */
public class SelectGroupsAdapter$ViewHolder$$ViewBinder<T extends SelectGroupsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.color, "field 'color'");
        target.color = finder.castView(view, R.id.color, "field 'color'");
    }

    @Override public void unbind(T target) {
        // Dropping the reference keeps the holder from holding on to the unbound view.
        target.color = null;
    }

}
