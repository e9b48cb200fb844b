/*
 * A groups view implements these callbacks for GroupsScreenPresenter. onGroupCreated and addGroups
 * receive the results of saving and loading groups, and getAnalyticsTracker exposes a tracker.
 */
package com.evvabex.bulletjournal.features.settings.presenters;

import com.evvabex.bulletjournal.database.entities.Group;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public interface GroupsScreen {

    void onGroupCreated(Group group);

    void createOrUpdateGroup(Group group);

    void updateGroup(Group group);

    void removeGroup(Group group);

    void addGroups(ArrayList<Group> groups);

    Tracker getAnalyticsTracker();

}
