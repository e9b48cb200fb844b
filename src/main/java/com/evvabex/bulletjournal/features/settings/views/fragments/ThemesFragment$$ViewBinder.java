/*
 * Connects a ThemesFragment to its inflated layout. bind looks up each required view in the source
 * and stores eight of them in the fragment's fields: one TextView and seven check-mark ImageViews.
 * It also hooks seven theme rows to the fragment's matching onTheme...Click methods. unbind later
 * clears only the stored fields, so it pairs with a prior bind on the same target. The ids and
 * field names used here must stay in step with the fragment's declarations.
 */
package com.evvabex.bulletjournal.features.settings.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvabex.bulletjournal.R;

/**
 * Type parameter T lets the same binder serve ThemesFragment and any subclass, since it only
 * touches fields and methods declared there.
 */
public class ThemesFragment$$ViewBinder<T extends ThemesFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Both finder and target are final because the anonymous click listeners below capture them
     * and call back into target long after bind returns.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from the layout, and the quoted description
        // is what names the missing member in that failure; castView then converts the View to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.selected_page, "field 'selectedPage'");
        target.selectedPage = finder.castView(view, R.id.selected_page, "field 'selectedPage'");
        view = finder.findRequiredView(source, R.id.theme_default_check, "field 'defaultTheme'");
        target.defaultTheme = finder.castView(view, R.id.theme_default_check, "field 'defaultTheme'");
        view = finder.findRequiredView(source, R.id.theme_blue_check, "field 'blueTheme'");
        target.blueTheme = finder.castView(view, R.id.theme_blue_check, "field 'blueTheme'");
        // The mintTheme field is filled from the theme_purple_check id, so renaming either side
        // here must match the @Bind annotation in the fragment.
        view = finder.findRequiredView(source, R.id.theme_purple_check, "field 'mintTheme'");
        target.mintTheme = finder.castView(view, R.id.theme_purple_check, "field 'mintTheme'");
        view = finder.findRequiredView(source, R.id.theme_brown_check, "field 'brownTheme'");
        target.brownTheme = finder.castView(view, R.id.theme_brown_check, "field 'brownTheme'");
        view = finder.findRequiredView(source, R.id.theme_gray_check, "field 'grayTheme'");
        target.grayTheme = finder.castView(view, R.id.theme_gray_check, "field 'grayTheme'");
        view = finder.findRequiredView(source, R.id.theme_green_check, "field 'greenTheme'");
        target.greenTheme = finder.castView(view, R.id.theme_green_check, "field 'greenTheme'");
        view = finder.findRequiredView(source, R.id.theme_night_check, "field 'nightTheme'");
        target.nightTheme = finder.castView(view, R.id.theme_night_check, "field 'nightTheme'");
        // Click ids (theme_default, theme_blue, and so on) are the selectable rows, separate from
        // the *_check ids above, which are only the check-mark images shown or hidden by the
        // fragment.
        view = finder.findRequiredView(source, R.id.theme_default, "method 'onThemeDefaultClick'");
        // DebouncingOnClickListener drops a click that arrives while a previous one from these
        // listeners is still being handled, so a rapid double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThemeDefaultClick();
            }
        });
        view = finder.findRequiredView(source, R.id.theme_blue, "method 'onThemeBlueClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThemeBlueClick();
            }
        });
        view = finder.findRequiredView(source, R.id.theme_mint, "method 'onThemeMintClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThemeMintClick();
            }
        });
        view = finder.findRequiredView(source, R.id.theme_brown, "method 'onThemeBrownClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThemeBrownClick();
            }
        });
        view = finder.findRequiredView(source, R.id.theme_gray, "method 'onThemeGrayClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThemeGrayClick();
            }
        });
        view = finder.findRequiredView(source, R.id.theme_green, "method 'onThemeGreenClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThemeGreenClick();
            }
        });
        view = finder.findRequiredView(source, R.id.theme_night, "method 'onThemeNightClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onThemeNightClick();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to the views, which
     * still hold target through their captured reference.
     */
    @Override
    public void unbind(T target) {
        target.selectedPage = null;
        target.defaultTheme = null;
        target.blueTheme = null;
        target.mintTheme = null;
        target.brownTheme = null;
        target.grayTheme = null;
        target.greenTheme = null;
        target.nightTheme = null;

    }
}
