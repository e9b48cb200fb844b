package com.evvabex.bulletjournal.database.entities;

/**
 * One choice of the group colour picker: a name and a "#AARRGGBB" or "#RRGGBB" string.
 */
public class ColorModel {

    private final String name;
    private final String color;

    public ColorModel(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
