/*
 * Implements GroupsModel by handing each call to the SQLiteDatabaseUtils singleton and returning
 * its results unchanged. A static helper adds three default groups.
 */
package com.evvabex.bulletjournal.features.settings.models;

import com.evvabex.bulletjournal.database.SQLiteDatabaseUtils;
import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.utils.SharedPreferencesUtils;

import java.util.ArrayList;

import rx.Observable;

public class GroupsModelImpl implements GroupsModel {

    public static void populateWithSampleData() {
        SharedPreferencesUtils preferences = SharedPreferencesUtils.getInstance();

        // Seeding happens only when the start count stored in shared preferences is exactly 1, so
        // any other start count adds no defaults.
        if (preferences.getInt(Constants.KEY_STARTS_COUNT) == 1) {
            Group group = new Group("General", "#00000000");
            SQLiteDatabaseUtils.getInstance().createOrUpdateGroup(group);

            group = new Group("Personal", "#4CAF50");
            SQLiteDatabaseUtils.getInstance().createOrUpdateGroup(group);

            group = new Group("Work", "#2196F3");
            SQLiteDatabaseUtils.getInstance().createOrUpdateGroup(group);
        }
    }

    @Override
    public Observable<Group> createOrUpdateGroup(Group group) {
        // The database Observable is returned as it is, and callers pick its threads, as
        // GroupsScreenPresenter does with io and the main thread.
        return SQLiteDatabaseUtils.getInstance().createOrUpdateGroup(group);
    }

    @Override
    public Observable<ArrayList<Group>> getGroups() {
        return SQLiteDatabaseUtils.getInstance().getGroups();
    }

    @Override
    public void removeGroup(Group group) {
        SQLiteDatabaseUtils.getInstance().removeGroup(group);
    }

    @Override
    public void updateGroup(Group group) {
        SQLiteDatabaseUtils.getInstance().updateGroup(group);
    }
}
