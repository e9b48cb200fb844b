package com.evvabex.bulletjournal.features.tasks.views.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Serves the given day pages in order; the pages stay alive while the pager lives.
 */
public class TasksFragmentsPagerAdapter extends FragmentPagerAdapter {

    /**
     * A list adapter whose rows can be reordered by drag and dismissed by swipe.
     */
    public interface ItemTouchHelperAdapter {

        void onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    private final Fragment[] fragments;

    public TasksFragmentsPagerAdapter(FragmentManager fragmentManager, Fragment[] fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
