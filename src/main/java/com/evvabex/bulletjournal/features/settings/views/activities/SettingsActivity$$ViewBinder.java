/*
 * Connects SettingsActivity's pager field and container click handler to views found through the
 * finder: bind looks up both views by id, and unbind clears only the pager field.
 */
package com.evvabex.bulletjournal.features.settings.views.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvabex.bulletjournal.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_settings, "field 'settingsViewPager'");
    target.settingsViewPager = finder.castView(view, R.id.vp_settings, "field 'settingsViewPager'");
    // The container's listener is ButterKnife's debouncing one, which drops clicks arriving in
    // quick succession so only one of them reaches onContainerClick; unbind leaves this listener
    // attached.
    view = finder.findRequiredView(source, R.id.container_activity, "method 'onContainerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContainerClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.settingsViewPager = null;
  }
}
