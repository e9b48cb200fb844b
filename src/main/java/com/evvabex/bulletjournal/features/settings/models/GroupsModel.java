/*
 * Declares group storage operations. Creating or updating a group and listing groups return
 * Observables, while updating and removing return nothing.
 */
package com.evvabex.bulletjournal.features.settings.models;

import com.evvabex.bulletjournal.database.entities.Group;

import java.util.ArrayList;

import rx.Observable;

public interface GroupsModel {

    Observable<Group> createOrUpdateGroup(Group group);

    void updateGroup(Group group);

    void removeGroup(Group group);

    Observable<ArrayList<Group>> getGroups();
}
