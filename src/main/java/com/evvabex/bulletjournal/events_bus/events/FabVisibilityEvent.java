/*
 * Event that carries a flag saying whether the floating action button is shown.
 */
package com.evvabex.bulletjournal.events_bus.events;

public class FabVisibilityEvent {

    private boolean isShown = false;

    public FabVisibilityEvent(boolean isShown) {
        this.isShown = isShown;
    }

    public boolean isShown() {
        return isShown;
    }
}
