/*
 * Connects a ProtectionFragment to its inflated views: it finds the password field and the unlock
 * button in the source, stores the field on the fragment, and routes button clicks to
 * onUnlockBtnClick. unbind clears the stored field reference.
 */
package com.evvabex.bulletjournal.features.protection.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvabex.bulletjournal.R;

public class ProtectionFragment$$ViewBinder<T extends ProtectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    // The click listener is debounced, so taps arriving too close together do not all reach
    // onUnlockBtnClick.
    view = finder.findRequiredView(source, R.id.unlock, "method 'onUnlockBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onUnlockBtnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.password = null;
  }
}
