/*
 * Serializable model of a journal entry. It stores type, state and mark as raw ints and converts
 * them to Enums values on read, keeps creation and update times as text, and links to a Group both
 * by id and by object. Getters map unknown ints to defaults (TASK, NEW, NONE) instead of failing,
 * and getCreatedAtAsCalendar parses the stored creation text into a Calendar.
 */
package com.evvabex.bulletjournal.database.entities;

import android.util.Log;

import com.evvabex.bulletjournal.shared.Enums;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Task implements Serializable {
    private static final String TAG = Task.class.getCanonicalName();

    private int id;
    private int type;
    /**
     * A task starts as NEW with no mark until a setter changes these values.
     */
    private int state = Enums.TaskState.NEW.asInt();
    private int mark = Enums.TaskMark.NONE.asInt();
    private int position;
    private String title;
    private String createdAt;
    private String updatedAt;
    private int groupId;

    /**
     * The group reference is set separately through setGroup, and this class does not keep it in
     * step with groupId.
     */
    private Group group;

    /**
     * Title, timestamps and ids stay null or zero unless a setter fills them.
     */
    public Task(Enums.TaskType type) {
        this.type = type.asInt();
    }

    public Task(Enums.TaskType type, String title) {
        this.type = type.asInt();
        this.title = title;
    }

    public Task() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Maps the stored int to an enum; any value outside 0 to 3, for example 7, falls back to TASK
     * instead of throwing.
     */
    public Enums.TaskType getType() {
        Enums.TaskType resultType;

        switch (type) {
            case 0:
                resultType = Enums.TaskType.TASK;
                break;
            case 1:
                resultType = Enums.TaskType.EVENT;
                break;
            case 2:
                resultType = Enums.TaskType.APPOINTMENT;
                break;
            case 3:
                resultType = Enums.TaskType.NOTE;
                break;
            default:
                resultType = Enums.TaskType.TASK;
                break;
        }
        return resultType;
    }

    public void setType(Enums.TaskType type) {
        this.type = type.asInt();
    }
    /**
     * The int overloads store the value unchecked, so an out-of-range number is kept as-is and
     * only the enum getters turn it into a default.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * State codes 0 to 4 map to NEW, STARTED, MOVED, CANCELED and COMPLETED in that order; any
     * other code reads as NEW.
     */
    public Enums.TaskState getState() {
        Enums.TaskState result;

        switch (this.state) {
            case 0:
                result = Enums.TaskState.NEW;
                break;
            case 1:
                result = Enums.TaskState.STARTED;
                break;
            case 2:
                result = Enums.TaskState.MOVED;
                break;
            case 3:
                result = Enums.TaskState.CANCELED;
                break;
            case 4:
                result = Enums.TaskState.COMPLETED;
                break;
            default:
                result = Enums.TaskState.NEW;
                break;
        }

        return result;
    }

    public void setState(Enums.TaskState state) {
        this.state = state.asInt();
    }
    /**
     * Stores the raw code unchecked; for example, 9 is kept in the field, and getState later
     * reports it as NEW.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Mark codes 0 to 2 map to NONE, IMPORTANT and PRIORITY; any other code reads as NONE.
     */
    public Enums.TaskMark getMark() {
        Enums.TaskMark result;

        switch (this.mark) {
            case 0:
                result = Enums.TaskMark.NONE;
                break;
            case 1:
                result = Enums.TaskMark.IMPORTANT;
                break;
            case 2:
                result = Enums.TaskMark.PRIORITY;
                break;
            default:
                result = Enums.TaskMark.NONE;
                break;
        }

        return result;
    }

    public void setMark(Enums.TaskMark mark) {
        this.mark = mark.asInt();
    }
    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Parses createdAt with the fixed pattern "yyyy-MM-dd HH:mm:ss" in an English locale and
     * returns null when parsing fails, including when createdAt is null, so callers must check for
     * null.
     */
    public Calendar getCreatedAtAsCalendar() {
        Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(createdAt));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            // The calendar is discarded on failure, so the caller never receives the current time
            // that Calendar.getInstance started with.
            calendar = null;
        }

        return calendar;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /**
     * Prints the raw int codes rather than enum names and leaves out the group object.
     */
    @Override
    public String toString() {
        return "Task{" +
                "id=" + id +
                ", type=" + type +
                ", state=" + state +
                ", mark=" + mark +
                ", position=" + position +
                ", title='" + title + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", groupId=" + groupId +
                '}';
    }
}
