/*
 * Shows a settings page where the user picks whether the calendar week starts on Monday or Sunday.
 * initUI reads the saved choice from SharedPreferencesUtils and styles the two buttons to match.
 * Each button click saves the new choice under the same key, restyles both buttons and sends an
 * analytics event labeled with the chosen day. The tracker comes from the application in onAttach,
 * and a screen view is sent when the page becomes visible.
 */
package com.evvabex.bulletjournal.features.settings.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvabex.bulletjournal.BulletJournalApplication;
import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.shared.widgets.BJButton;
import com.evvabex.bulletjournal.utils.SharedPreferencesUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MoreSettingsFragment extends Fragment {

    @Bind(R.id.selected_page) TextView selectedPage;
    @Bind(R.id.option_calendar_mon) BJButton optionCalendarMon;
    @Bind(R.id.option_calendar_sun) BJButton optionCalendarSun;

    /**
     * Mirrors the stored preference; each click handler sets it first, then saves and restyles
     * from it, so the field, the stored value and the buttons stay in step.
     */
    private boolean weekIsStartingOnMon;
    private Tracker tracker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_more, container, false);
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    private void initUI(){
        selectedPage.setText(String.format(getString(R.string.settings_page), 4, 4));

        // The value under KEY_WEEK_STARTS_ON_MONDAY decides which button starts highlighted; what
        // getBoolean returns when nothing was saved depends on SharedPreferencesUtils.
        weekIsStartingOnMon = SharedPreferencesUtils.getInstance().getBoolean(Constants.KEY_WEEK_STARTS_ON_MONDAY);
        configCalendarSelectedOption(weekIsStartingOnMon);
    }

    /**
     * The chosen day gets the bold font and colorTextMain, the other the light font and
     * colorTextSecondary; for example, true makes Monday bold and Sunday light. Colors are
     * resolved through getActivity(), so this needs the fragment to be attached.
     */
    private void configCalendarSelectedOption(boolean isMondayChosen) {
        if (isMondayChosen) {
            optionCalendarMon.setTypefaces("fonts/Roboto-Bold.ttf");
            optionCalendarSun.setTypefaces("fonts/Roboto-Light.ttf");
            optionCalendarMon.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorTextMain));
            optionCalendarSun.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorTextSecondary));
        } else {
            optionCalendarMon.setTypefaces("fonts/Roboto-Light.ttf");
            optionCalendarSun.setTypefaces("fonts/Roboto-Bold.ttf");
            optionCalendarMon.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorTextSecondary));
            optionCalendarSun.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorTextMain));
        }
    }

    @OnClick(R.id.option_calendar_sun)
    public void onOptionCalendarSundayButtonClick(){
        // Clicking Sunday when it is already chosen still repeats the save, the restyle and the
        // analytics event.
        weekIsStartingOnMon = false;
        SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_WEEK_STARTS_ON_MONDAY, weekIsStartingOnMon);
        configCalendarSelectedOption(weekIsStartingOnMon);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_MORE)
                .setAction("Calendar Week Start Day")
                .setLabel("Sunday")
                .build());
    }

    @OnClick(R.id.option_calendar_mon)
    public void onOptionCalendarMondayButtonClick(){
        // Same steps as the Sunday handler, with true and the label Monday.
        weekIsStartingOnMon = true;
        SharedPreferencesUtils.getInstance().saveValue(Constants.KEY_WEEK_STARTS_ON_MONDAY, weekIsStartingOnMon);
        configCalendarSelectedOption(weekIsStartingOnMon);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_MORE)
                .setAction("Calendar Week Start Day")
                .setLabel("Monday")
                .build());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same cast as GroupsFragment: the host must be an AppCompatActivity whose application is
        // a BulletJournalApplication.
        tracker = ((BulletJournalApplication)((AppCompatActivity)context).getApplication()).getDefaultTracker();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Guards against a visibility hint that arrives before onAttach, while tracker is still
        // null.
        if (tracker != null && isVisibleToUser) {
            tracker.setScreenName("More Settings Screen");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
