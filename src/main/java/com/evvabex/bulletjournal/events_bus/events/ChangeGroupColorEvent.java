/*
 * Event that carries a color string; the no-argument constructor leaves the color null.
 */
package com.evvabex.bulletjournal.events_bus.events;

public class ChangeGroupColorEvent {

    private String color;

    public ChangeGroupColorEvent(String color) {
        this.color = color;
    }

    public ChangeGroupColorEvent() {
    }

    public String getColor() {
        return color;
    }
}
