/*
 * Event that carries a flag saying whether a password is set.
 */
package com.evvabex.bulletjournal.events_bus.events;

public class PasswordSetEvent {
    private boolean isSet;

    public PasswordSetEvent(boolean isSet) {
        this.isSet = isSet;
    }

    public boolean isSet() {
        return isSet;
    }
}
