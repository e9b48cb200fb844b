/*
 * Event that carries four color ints. They are set only in the constructor and have no setters, so
 * the values stay fixed once the event is built.
 */
package com.evvabex.bulletjournal.events_bus.events;

public class ThemeChangeEvent {

    private int colorPrimary;
    private int colorPrimaryDark;
    private int colorAccent;
    private int backgroundColorTasks;

    /**
     * The arguments go in the order primary, primary dark, accent, then tasks background. All four
     * are ints, so swapping two still compiles and yields wrong colors.
     */
    public ThemeChangeEvent(int colorPrimary, int colorPrimaryDark, int colorAccent, int backgroundColorTasks) {
        this.colorPrimary = colorPrimary;
        this.colorPrimaryDark = colorPrimaryDark;
        this.colorAccent = colorAccent;
        this.backgroundColorTasks = backgroundColorTasks;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public int getColorAccent() {
        return colorAccent;
    }

    public int getBackgroundColorTasks() {
        return backgroundColorTasks;
    }
}
