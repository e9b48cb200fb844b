/*
 * Binds and unbinds the four SplashActivity view fields for ButterKnife. bind looks up each
 * required view by its resource id and casts it to the field's type. The string names the field,
 * so ButterKnife can report a view that is missing from the layout. unbind sets the same four
 * fields back to null, so the activity stops holding those views.
 */
package com.evvabex.bulletjournal.features.splash.views.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvabex.bulletjournal.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'loader'");
    target.loader = finder.castView(view, R.id.spin_kit, "field 'loader'");
    view = finder.findRequiredView(source, R.id.container_quote, "field 'containerQuote'");
    target.containerQuote = finder.castView(view, R.id.container_quote, "field 'containerQuote'");
    view = finder.findRequiredView(source, R.id.quote, "field 'quoteView'");
    target.quoteView = finder.castView(view, R.id.quote, "field 'quoteView'");
    view = finder.findRequiredView(source, R.id.author, "field 'quoteAuthorView'");
    target.quoteAuthorView = finder.castView(view, R.id.author, "field 'quoteAuthorView'");
  }

  @Override public void unbind(T target) {
    target.loader = null;
    target.containerQuote = null;
    target.quoteView = null;
    target.quoteAuthorView = null;
  }
}
