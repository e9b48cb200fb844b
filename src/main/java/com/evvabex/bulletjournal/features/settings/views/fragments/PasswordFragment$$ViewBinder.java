/*
 * Wires a PasswordFragment to its layout. bind looks up seven views by id in the given source and
 * casts each into the matching fragment field. It also attaches debounced click listeners to the
 * set and disable buttons, and these call the fragment's two click handlers. unbind clears those
 * same seven fields.
 */
package com.evvabex.bulletjournal.features.settings.views.fragments;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvabex.bulletjournal.R;

public class PasswordFragment$$ViewBinder<T extends PasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // failure message; castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.selected_page, "field 'selectedPage'");
    target.selectedPage = finder.castView(view, R.id.selected_page, "field 'selectedPage'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.verify_password, "field 'verifyPassword'");
    target.verifyPassword = finder.castView(view, R.id.verify_password, "field 'verifyPassword'");
    // This view feeds both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.set_password, "field 'setPassword' and method 'onPasswordSetButtonClick'");
    target.setPassword = finder.castView(view, R.id.set_password, "field 'setPassword'");
    // The listener is attached to the found view itself, and through the final target it reaches
    // the fragment that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPasswordSetButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.disable_password, "field 'disablePassword' and method 'onPasswordDisableButtonClick'");
    target.disablePassword = finder.castView(view, R.id.disable_password, "field 'disablePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPasswordDisableButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.selectedPage = null;
    target.password = null;
    target.verifyPassword = null;
    target.setPassword = null;
    target.disablePassword = null;
    target.info = null;
  }
}
