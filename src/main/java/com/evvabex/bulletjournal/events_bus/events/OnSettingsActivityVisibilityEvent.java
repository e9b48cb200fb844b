/*
 * Event that carries a single visibility flag for the settings activity.
 */
package com.evvabex.bulletjournal.events_bus.events;

public class OnSettingsActivityVisibilityEvent {
    private boolean isVisible;
    public OnSettingsActivityVisibilityEvent(boolean isVisible){
        this.isVisible = isVisible;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
