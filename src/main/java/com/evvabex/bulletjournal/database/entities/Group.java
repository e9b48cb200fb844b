package com.evvabex.bulletjournal.database.entities;

import java.io.Serializable;

/**
 * A named colour that tasks belong to. Serializable because a Task holds its Group and a Task
 * travels in an Intent.
 */
public class Group implements Serializable {

    private int id;
    private String name;
    private String color;

    public Group() {
    }

    public Group(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public Group(int id, String name, String color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
