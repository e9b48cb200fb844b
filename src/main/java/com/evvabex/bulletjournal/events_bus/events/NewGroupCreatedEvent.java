/*
 * Event with no data; its type alone is the signal.
 */
package com.evvabex.bulletjournal.events_bus.events;

public class NewGroupCreatedEvent {

    public NewGroupCreatedEvent() {
    }
}
