/*
 * Wires HomeActivity's annotated fields and click handlers to its inflated layout. bind looks up
 * each required view by id, casts it into the matching field of the target, and attaches debounced
 * click listeners that forward to the target's handler methods. unbind clears the view fields
 * again. bind has to run before the activity touches any of those fields. A layout that lacks one
 * of the ids makes the lookup throw, with the quoted field or method description in the message.
 */
package com.evvabex.bulletjournal.features.home.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvabex.bulletjournal.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp_tasks, "field 'tasksViewPager'");
        target.tasksViewPager = finder.castView(view, R.id.vp_tasks, "field 'tasksViewPager'");
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.day_month, "field 'dayMonth'");
        target.dayMonth = finder.castView(view, R.id.day_month, "field 'dayMonth'");
        // The settings view is both a field and a click target, so this one lookup feeds both the
        // cast and the listener.
        view = finder.findRequiredView(source, R.id.settings, "field 'settings' and method 'onSettingsButtonClick'");
        target.settings = finder.castView(view, R.id.settings, "field 'settings'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingsButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.container_activity, "field 'container'");
        target.container = finder.castView(view, R.id.container_activity, "field 'container'");
        // Share and the date container only get listeners and no field, so unbind has nothing of
        // theirs to clear.
        view = finder.findRequiredView(source, R.id.share, "method 'onShareButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.container_date, "method 'onDateContainerClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateContainerClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five view fields are nulled; the click listeners stay attached to the views.
        target.tasksViewPager = null;
        target.date = null;
        target.dayMonth = null;
        target.settings = null;
        target.container = null;
    }
}
