/*
 * Connects a GroupsScreen to a GroupsModelImpl that the presenter creates itself. Saves and loads
 * run on the IO scheduler and deliver their results to the screen on the Android main thread.
 * Updates and removals go straight to the model on the calling thread.
 */
package com.evvabex.bulletjournal.features.settings.presenters;

import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.features.settings.models.GroupsModelImpl;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupsScreenPresenter {

    private final GroupsScreen screen;
    private final GroupsModelImpl model;

    public GroupsScreenPresenter(GroupsScreen screen) {
        this.screen = screen;
        model = new GroupsModelImpl();
    }

    public void createOrUpdateGroup(Group group) {
        model.createOrUpdateGroup(group)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(screen::onGroupCreated, Throwable::printStackTrace);
    }

    public void updateGroup(Group group) {
        model.updateGroup(group);
    }

    public void removeGroup(Group group) {
        model.removeGroup(group);
    }

    public void getAllGroups() {
        model.getGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(screen::addGroups);
    }
}
