/*
 * Shows the theme picker page of the settings screens and applies the user's choice. After
 * inflation the fragment binds its views, labels the page with the numbers 3 and 4, and marks the
 * stored theme. Each theme row click runs the same four steps: show that theme's check mark,
 * persist its numeric id, post a ThemeChangeEvent carrying four color resource ids on RxBus, and
 * log an analytics "Pick" event. Ids 0 to 6 tie these steps together: default, blue, mint, brown,
 * gray, green, night.
 */
package com.evvabex.bulletjournal.features.settings.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvabex.bulletjournal.BulletJournalApplication;
import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.ThemeChangeEvent;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.utils.SharedPreferencesUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Check-mark fields and the click handlers below are package-visible rather than private so the
 * binder in the same package can assign and call them directly.
 */
public class ThemesFragment extends Fragment {

    @Bind(R.id.selected_page)
    TextView selectedPage;

    /**
     * Only one of these seven check-mark images is visible at a time, chosen by setupThemeChoices
     * from the theme id.
     */
    @Bind(R.id.theme_default_check)
    ImageView defaultTheme;
    @Bind(R.id.theme_blue_check)
    ImageView blueTheme;
    @Bind(R.id.theme_purple_check)
    ImageView mintTheme;
    @Bind(R.id.theme_brown_check)
    ImageView brownTheme;
    @Bind(R.id.theme_gray_check)
    ImageView grayTheme;
    @Bind(R.id.theme_green_check)
    ImageView greenTheme;
    @Bind(R.id.theme_night_check)
    ImageView nightTheme;

    /**
     * Analytics tracker taken from the application in onAttach; it is null until then, which
     * setUserVisibleHint guards against.
     */
    private Tracker tracker;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_themes, container, false);
        // Binding must come before initUI, because initUI and setupThemeChoices dereference the
        // bound fields.
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        // The numbers 3 and 4 fill the placeholders of the settings_page format string for this
        // page.
        selectedPage.setText(String.format(getString(R.string.settings_page), 3, 4));
        // Restores the check mark for the theme id saved by an earlier click handler, so reopening
        // the page shows the current choice.
        int themeId = SharedPreferencesUtils.getInstance().getInt(Constants.KEY_THEME);
        setupThemeChoices(themeId);
    }

    /**
     * Sets exactly one check mark VISIBLE and the other six INVISIBLE, which keeps their layout
     * space. For example, id 3 shows only brownTheme. An id outside 0..6 matches no branch and
     * leaves every image as it already was.
     */
    private void setupThemeChoices(int themeId) {
        if (themeId == 0) {
            defaultTheme.setVisibility(View.VISIBLE);
            blueTheme.setVisibility(View.INVISIBLE);
            mintTheme.setVisibility(View.INVISIBLE);
            brownTheme.setVisibility(View.INVISIBLE);
            grayTheme.setVisibility(View.INVISIBLE);
            greenTheme.setVisibility(View.INVISIBLE);
            nightTheme.setVisibility(View.INVISIBLE);
        } else if (themeId == 1) {
            defaultTheme.setVisibility(View.INVISIBLE);
            blueTheme.setVisibility(View.VISIBLE);
            mintTheme.setVisibility(View.INVISIBLE);
            brownTheme.setVisibility(View.INVISIBLE);
            grayTheme.setVisibility(View.INVISIBLE);
            greenTheme.setVisibility(View.INVISIBLE);
            nightTheme.setVisibility(View.INVISIBLE);
        } else if (themeId == 2) {
            defaultTheme.setVisibility(View.INVISIBLE);
            blueTheme.setVisibility(View.INVISIBLE);
            mintTheme.setVisibility(View.VISIBLE);
            brownTheme.setVisibility(View.INVISIBLE);
            grayTheme.setVisibility(View.INVISIBLE);
            greenTheme.setVisibility(View.INVISIBLE);
            nightTheme.setVisibility(View.INVISIBLE);
        } else if (themeId == 3) {
            defaultTheme.setVisibility(View.INVISIBLE);
            blueTheme.setVisibility(View.INVISIBLE);
            mintTheme.setVisibility(View.INVISIBLE);
            brownTheme.setVisibility(View.VISIBLE);
            grayTheme.setVisibility(View.INVISIBLE);
            greenTheme.setVisibility(View.INVISIBLE);
            nightTheme.setVisibility(View.INVISIBLE);
        } else if (themeId == 4) {
            defaultTheme.setVisibility(View.INVISIBLE);
            blueTheme.setVisibility(View.INVISIBLE);
            mintTheme.setVisibility(View.INVISIBLE);
            brownTheme.setVisibility(View.INVISIBLE);
            grayTheme.setVisibility(View.VISIBLE);
            greenTheme.setVisibility(View.INVISIBLE);
            nightTheme.setVisibility(View.INVISIBLE);
        } else if (themeId == 5) {
            defaultTheme.setVisibility(View.INVISIBLE);
            blueTheme.setVisibility(View.INVISIBLE);
            mintTheme.setVisibility(View.INVISIBLE);
            brownTheme.setVisibility(View.INVISIBLE);
            grayTheme.setVisibility(View.INVISIBLE);
            greenTheme.setVisibility(View.VISIBLE);
            nightTheme.setVisibility(View.INVISIBLE);
        } else if (themeId == 6) {
            defaultTheme.setVisibility(View.INVISIBLE);
            blueTheme.setVisibility(View.INVISIBLE);
            mintTheme.setVisibility(View.INVISIBLE);
            brownTheme.setVisibility(View.INVISIBLE);
            grayTheme.setVisibility(View.INVISIBLE);
            greenTheme.setVisibility(View.INVISIBLE);
            nightTheme.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The theme id goes out as the event label in string form, for example "5" for green, so
     * analytics labels share the numbering used in the preferences.
     */
    private void sendThemePickEvent(int id) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_THEMES)
                .setAction("Pick")
                .setLabel(String.valueOf(id))
                .build());
    }


    /**
     * Order per handler: update the check marks first, then persist the id so initUI restores it
     * later, then notify listeners of the new colors, then log the pick.
     */
    @OnClick(R.id.theme_default)
    public void onThemeDefaultClick() {
        setupThemeChoices(0);
        SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_THEME, 0);
        // ThemeChangeEvent carries color resource ids (primary, primary dark, accent, sheet
        // background), not resolved color values; receivers of the event on RxBus apply them.
        RxBus.getInstance().send(new ThemeChangeEvent(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorAccent, R.color.backgroundColorSheet));
        sendThemePickEvent(0);
    }

    @OnClick(R.id.theme_blue)
    public void onThemeBlueClick() {
        setupThemeChoices(1);
        SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_THEME, 1);
        RxBus.getInstance().send(new ThemeChangeEvent(R.color.colorPrimary_Blue, R.color.colorPrimaryDark_Blue,
                R.color.colorAccent_Blue, R.color.backgroundColorSheet));
        sendThemePickEvent(1);
    }

    @OnClick(R.id.theme_mint)
    public void onThemeMintClick() {
        setupThemeChoices(2);
        SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_THEME, 2);
        RxBus.getInstance().send(new ThemeChangeEvent(R.color.colorPrimary_Mint, R.color.colorPrimaryDark_Mint,
                R.color.colorAccent_Mint, R.color.backgroundColorSheet));
        sendThemePickEvent(2);
    }

    @OnClick(R.id.theme_brown)
    public void onThemeBrownClick() {
        setupThemeChoices(3);
        SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_THEME, 3);
        RxBus.getInstance().send(new ThemeChangeEvent(R.color.colorPrimary_Brown, R.color.colorPrimaryDark_Brown,
                R.color.colorAccent_Brown, R.color.backgroundColorSheet));
        sendThemePickEvent(3);
    }

    @OnClick(R.id.theme_gray)
    public void onThemeGrayClick() {
        setupThemeChoices(4);
        SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_THEME, 4);
        RxBus.getInstance().send(new ThemeChangeEvent(R.color.colorPrimary_Gray, R.color.colorPrimaryDark_Gray,
                R.color.colorAccent_Gray, R.color.backgroundColorSheet));
        sendThemePickEvent(4);
    }

    @OnClick(R.id.theme_green)
    public void onThemeGreenClick() {
        setupThemeChoices(5);
        SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_THEME, 5);
        RxBus.getInstance().send(new ThemeChangeEvent(R.color.colorPrimary_Green, R.color.colorPrimaryDark_Green,
                R.color.colorAccent_Green, R.color.backgroundColorSheet));
        sendThemePickEvent(5);
    }

    @OnClick(R.id.theme_night)
    public void onThemeNightClick() {
        setupThemeChoices(6);
        SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_THEME, 6);
        // Night is the only theme whose event carries its own sheet background color; the other
        // six all send backgroundColorSheet.
        RxBus.getInstance().send(new ThemeChangeEvent(R.color.colorPrimary_Night, R.color.colorPrimaryDark_Night,
                R.color.colorAccent_Night, R.color.backgroundColorSheet_Night));
        sendThemePickEvent(6);
    }


    /**
     * The host is cast to AppCompatActivity and its application to BulletJournalApplication, so
     * attaching to another host type fails with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        BulletJournalApplication application = (BulletJournalApplication) ((AppCompatActivity) context)
                .getApplication();
        tracker = application.getDefaultTracker();
    }

    /**
     * Sends a screen-view hit each time this page becomes visible to the user, for example when it
     * is paged into view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onAttach has set tracker, so a null tracker skips
        // the hit instead of failing.
        if (tracker != null && isVisibleToUser) {
            tracker.setScreenName("Themes Settings Screen");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
