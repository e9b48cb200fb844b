/*
 * Event that carries the Group whose color is to be picked.
 */
package com.evvabex.bulletjournal.events_bus.events;

import com.evvabex.bulletjournal.database.entities.Group;

public class ShowColorPickView {
    private Group group;

    public ShowColorPickView(Group group) {
        this.group = group;
    }

    public Group getGroup() {
        return group;
    }
}
