/*
 * Maps each pager position to a new settings page: 0 groups, 1 password, 2 themes, and any other
 * position the remaining settings page. getCount fixes the pager at four pages, so position 3 is
 * the highest requested and reaches the default branch.
 */
package com.evvabex.bulletjournal.features.settings.views.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvabex.bulletjournal.features.settings.views.fragments.GroupsFragment;
import com.evvabex.bulletjournal.features.settings.views.fragments.MoreSettingsFragment;
import com.evvabex.bulletjournal.features.settings.views.fragments.PasswordFragment;
import com.evvabex.bulletjournal.features.settings.views.fragments.ThemesFragment;

/**
 * The four settings pages, in the order of their "page N of 4" labels.
 */
public class SettingsPagerAdapter extends FragmentPagerAdapter {

    public SettingsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so each
     * call has to build a new instance.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new GroupsFragment();
            case 1:
                return new PasswordFragment();
            case 2:
                return new ThemesFragment();
            default:
                return new MoreSettingsFragment();
        }
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of pages getItem serves; a larger count would show extra
        // copies of the last settings page.
        return 4;
    }
}
