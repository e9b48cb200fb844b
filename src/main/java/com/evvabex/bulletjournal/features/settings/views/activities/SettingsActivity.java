/*
 * Shows the settings as a window of full width holding a pager of settings pages that slides in
 * from the top. onCreate applies the theme, inflates, binds views, sizes the window and starts a
 * bus subscription that recolors the status bar on theme changes. onResume posts a visible event.
 * Back presses and container taps both slide the pager out, and only once that animation ends do
 * they post a hidden event and finish without a window transition. The subscription made in
 * onCreate is released in onDestroy.
 */
package com.evvabex.bulletjournal.features.settings.views.activities;

import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.OnSettingsActivityVisibilityEvent;
import com.evvabex.bulletjournal.events_bus.events.ThemeChangeEvent;
import com.evvabex.bulletjournal.features.settings.views.adapters.SettingsPagerAdapter;
import com.evvabex.bulletjournal.utils.AnimUtils;
import com.evvabex.bulletjournal.utils.ThemesUtils;

import rx.Subscription;
import rx.functions.Action1;

public class SettingsActivity extends AppCompatActivity {

    @Bind(R.id.vp_settings)
    ViewPager settingsViewPager;

    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated views use it.
        ThemesUtils.setTheme(this, true);

        setContentView(R.layout.activity_settings);

        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and initUI depends on settingsViewPager already being bound.
        ButterKnife.bind(this);

        initUI();
        processEvents();
    }

    private void processEvents() {
        // Every object sent on the bus reaches this callback, and anything that is not a
        // ThemeChangeEvent is ignored.
        subscription = RxBus.getInstance().getBus().subscribe(new Action1<Object>() {


            @Override
            public void call(Object event) {
                if (event instanceof ThemeChangeEvent) {
                    ThemeChangeEvent themeChangeEvent = (ThemeChangeEvent) event;
                    // setStatusBarColor exists only from Lollipop on, so older devices keep their
                    // status bar color.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The event carries a color resource id, which is resolved to an actual
                        // color through getResources().getColor.
                        getWindow().setStatusBarColor(getResources().getColor(
                                themeChangeEvent.getColorPrimaryDark()));
                    }
                }
            }
        });
    }

    private void initUI() {
        // The width always fills the parent, while the height comes from getPopupHeight.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, getPopupHeight());
        settingsViewPager.setAdapter(new SettingsPagerAdapter(getSupportFragmentManager()));
        AnimUtils.getInstance(getApplicationContext()).slideInTop(settingsViewPager, new AnimUtils.AnimationsListener() {
            @Override
            public void onAnimationEnd() {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // This event is posted on every resume, not only the first.
        RxBus.getInstance().send(new OnSettingsActivityVisibilityEvent(true));
    }

    @Override
    protected void onDestroy() {
        // Stops bus events from reaching this activity once it is gone.
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only after the slide-out animation has run.
        finishActivity();
    }

    @OnClick(R.id.container_activity)
    public void onContainerClick() {
        finishActivity();
    }

    /**
     * Returns MATCH_PARENT except on API 21 exactly, where it returns the display height minus the
     * status bar height in pixels. For example, a 1920 px display with a 75 px status bar gives
     * 1845. If the status bar dimension is not found (id 0), nothing is subtracted.
     */
    private int getPopupHeight() {
        int height = LinearLayout.LayoutParams.MATCH_PARENT;

        if (Build.VERSION.SDK_INT == 21) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // Screen height minus the system status bar
            int statusBarHeight = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            height = size.y - statusBarHeight;
        }

        return height;
    }

    private void finishActivity() {
        // Posting the hidden event and finishing both wait for the animation callback, so the
        // pager is fully out of view before the activity closes.
        AnimUtils.getInstance(this).slideOutTop(settingsViewPager, new AnimUtils.AnimationsListener() {
            @Override
            public void onAnimationEnd() {
                RxBus.getInstance().send(new OnSettingsActivityVisibilityEvent(false));
                finish();
                // Called right after finish to suppress the default exit animation, so only the
                // slide-out is seen.
                overridePendingTransition(0, 0);
            }
        });
    }
}
