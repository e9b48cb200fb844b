/*
 * One row of the tasks list, holding a Task and showing its state icon and mark icon. Tapping the
 * state button or the mark button opens one of two option panels and closes the other panel and
 * the groups list. Picking an option changes the Task in place, updates the icon and hides the
 * panel. It then hands the task to the screen, which either updates or moves it, and sends an
 * analytics event. setup must run before any click, because every handler uses the adapter, screen
 * or task it stores.
 */
package com.evvabex.bulletjournal.features.tasks.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.database.entities.Task;
import com.evvabex.bulletjournal.features.tasks.presenters.TasksScreen;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.shared.Enums;
import com.evvabex.bulletjournal.shared.widgets.BJEditText;
import com.google.android.gms.analytics.HitBuilders;

import rx.Subscription;

class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set only by setup; null before it, so a click arriving before setup would fail.
     */
    private TasksListAdapter adapter;
    private TasksScreen screen;
    private Task task;

    @Bind(R.id.mark_selected)
    ImageButton markSelected;

    @Bind(R.id.mark_options)
    LinearLayout markOptions;

    @Bind(R.id.task_selected)
    ImageButton taskSelected;

    @Bind(R.id.options)
    LinearLayout taskOptions;

    @Bind(R.id.task_title)
    BJEditText taskTitle;

    @Bind(R.id.option_one)
    ImageButton optionOne;

    @Bind(R.id.option_two)
    ImageButton optionTwo;

    @Bind(R.id.option_three)
    ImageButton optionThree;

    @Bind(R.id.option_four)
    ImageButton optionFour;

    @Bind(R.id.option_five)
    ImageButton optionFive;

    @Bind(R.id.remove)
    ImageButton remove;

    @Bind(R.id.group)
    ImageButton selectedGroup;

    @Bind(R.id.list_groups)
    RecyclerView groupsList;

    /**
     * The row's bus subscription from its latest bind.
     */
    Subscription subscription;

    /**
     * Binding in the constructor makes every view field usable as soon as the holder exists.
     */
    public ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Can run again when the holder is reused for another task; it replaces all three references
     * and recomputes both icons from the new task.
     */
    public void setup(TasksListAdapter adapter, TasksScreen screen,
                      Task task) {
        this.adapter = adapter;
        this.screen = screen;
        this.task = task;

        taskSelected.setBackgroundResource(getTaskResId(task));
        markSelected.setBackgroundResource(getMarkResId(task));
    }

    @OnClick(R.id.task_selected)
    public void onTaskSelectedButtonClick() {
        // Clearing the title's focus and closing the mark panel and groups list first means at
        // most one panel is open after the tap.
        taskTitle.clearFocus();

        if (markOptions.getVisibility() == View.VISIBLE) {
            markOptions.setVisibility(View.GONE);
        }

        if (groupsList.getVisibility() == View.VISIBLE) {
            groupsList.setVisibility(View.GONE);
        }

        // For a TASK the state panel toggles: hidden becomes shown, and shown falls through to the
        // final else and is hidden. EVENT and APPOINTMENT never open the panel; their state flips
        // at once, and any state other than NEW (for example STARTED) becomes NEW. A NOTE also
        // reaches the final else, which only hides the panel.
        if (task.getType() == Enums.TaskType.TASK && taskOptions.getVisibility() == View.GONE) {
            taskOptions.setVisibility(View.VISIBLE);
        } else if (task.getType() == Enums.TaskType.EVENT) {
            if (task.getState() == Enums.TaskState.NEW) {
                task.setState(Enums.TaskState.COMPLETED);
            } else {
                task.setState(Enums.TaskState.NEW);
            }

            screen.updateTask(task);
        } else if (task.getType() == Enums.TaskType.APPOINTMENT) {
            if (task.getState() == Enums.TaskState.NEW) {
                task.setState(Enums.TaskState.COMPLETED);
            } else {
                task.setState(Enums.TaskState.NEW);
            }

            screen.updateTask(task);
        } else {
            taskOptions.setVisibility(View.GONE);
        }

        // The icon is re-derived from the task on every path; for a TASK the state was not
        // touched, so it stays the same.
        taskSelected.setBackgroundResource(getTaskResId(task));
        itemView.invalidate();
    }

    @OnClick(R.id.mark_selected)
    public void onMarkSelectedButtonClick() {
        taskTitle.clearFocus();

        if (taskOptions.getVisibility() == View.VISIBLE) {
            taskOptions.setVisibility(View.GONE);
        }

        if (groupsList.getVisibility() == View.VISIBLE) {
            groupsList.setVisibility(View.GONE);
        }

        if (markOptions.getVisibility() == View.GONE) {
            markOptions.setVisibility(View.VISIBLE);
        } else {
            markOptions.setVisibility(View.GONE);
        }

        itemView.invalidate();
    }

    @OnClick(R.id.option_one)
    public void onOptionOneClick() {
        // Sets the icon directly; for a TASK this is the same icon getTaskResId gives for NEW. The
        // event label is the new state's name, here "NEW".
        taskSelected.setBackgroundResource(R.drawable.ic_task);
        task.setState(Enums.TaskState.NEW);

        taskOptions.setVisibility(View.GONE);
        itemView.invalidate();
        screen.updateTask(task);

        screen.getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_TASKS)
                .setAction("Change State")
                .setLabel(task.getState().name())
                .build());
    }

    @OnClick(R.id.option_two)
    public void onOptionTwoClick() {
        // Marks the task STARTED; the icon matches what getTaskResId returns for any STARTED task.
        taskSelected.setBackgroundResource(R.drawable.ic_task_started);
        task.setState(Enums.TaskState.STARTED);

        taskOptions.setVisibility(View.GONE);
        itemView.invalidate();
        screen.updateTask(task);

        screen.getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_TASKS)
                .setAction("Change State")
                .setLabel(task.getState().name())
                .build());
    }

    @OnClick(R.id.option_three)
    public void onOptionThreeClick() {
        // Does not change the state or the icon itself; the screen's moveTask decides that. The
        // label reads the state after moveTask returns.
        taskOptions.setVisibility(View.GONE);
        itemView.invalidate();
        screen.moveTask(task);

        screen.getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_TASKS)
                .setAction("Change State")
                .setLabel(task.getState().name())
                .build());
    }

    @OnClick(R.id.option_four)
    public void onOptionFourClick() {
        // Marks the task CANCELED, whose icon is the same for every task type.
        taskSelected.setBackgroundResource(R.drawable.ic_task_canceled);
        task.setState(Enums.TaskState.CANCELED);

        taskOptions.setVisibility(View.GONE);
        itemView.invalidate();
        screen.updateTask(task);

        screen.getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_TASKS)
                .setAction("Change State")
                .setLabel(task.getState().name())
                .build());
    }

    @OnClick(R.id.option_five)
    public void onOptionFiveClick() {
        // Marks the task COMPLETED with the TASK completed icon; appointments and events reach
        // COMPLETED through the state button instead.
        taskSelected.setBackgroundResource(R.drawable.ic_task_completed);
        task.setState(Enums.TaskState.COMPLETED);

        taskOptions.setVisibility(View.GONE);
        itemView.invalidate();
        screen.updateTask(task);

        screen.getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_TASKS)
                .setAction("Change State")
                .setLabel(task.getState().name())
                .build());
    }

    @OnClick(R.id.mark_clear)
    public void onMarkClearButtonClick() {
        // Clears the mark back to NONE and shows the empty indicator. Mark changes are logged
        // under "Change Priority" with the mark name as label, here "NONE".
        markSelected.setBackgroundResource(R.drawable.ic_mark_indicator);
        task.setMark(Enums.TaskMark.NONE);

        markOptions.setVisibility(View.GONE);
        itemView.invalidate();
        screen.updateTask(task);

        screen.getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_TASKS)
                .setAction("Change Priority")
                .setLabel(task.getMark().name())
                .build());
    }

    @OnClick(R.id.mark_important)
    public void onMarkImportantButtonClick() {
        // Sets the mark to IMPORTANT, which is logged with the label "IMPORTANT".
        markSelected.setBackgroundResource(R.drawable.ic_mark_important);
        task.setMark(Enums.TaskMark.IMPORTANT);

        markOptions.setVisibility(View.GONE);
        itemView.invalidate();
        screen.updateTask(task);

        screen.getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_TASKS)
                .setAction("Change Priority")
                .setLabel(task.getMark().name())
                .build());
    }

    @OnClick(R.id.mark_priority)
    public void onMarkPriorityButtonClick() {
        // Sets the mark to PRIORITY, which is logged with the label "PRIORITY".
        markSelected.setBackgroundResource(R.drawable.ic_mark_priority);
        task.setMark(Enums.TaskMark.PRIORITY);

        markOptions.setVisibility(View.GONE);
        itemView.invalidate();
        screen.updateTask(task);

        screen.getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_TASKS)
                .setAction("Change Priority")
                .setLabel(task.getMark().name())
                .build());
    }

    @OnClick(R.id.remove)
    public void onRemoveButtonClick() {
        // Removal is left to the adapter; unlike the state and mark handlers, this sends no
        // analytics event.
        adapter.removeTask(task);
    }

    // **************************************************************************************** //
    // ******************************************************************************** Helpers //
    // **************************************************************************************** //

    private int getTaskResId(Task task) {
        // ic_task is the fallback whenever no case below assigns an icon. NEW and COMPLETED pick
        // an icon by type, while STARTED, MOVED and CANCELED use one icon for every type.
        // Examples: APPOINTMENT in COMPLETED gives ic_appointment_completed, and NOTE in COMPLETED
        // keeps ic_task because that case has no NOTE branch.
        int resId = R.drawable.ic_task;

        switch (task.getState()) {
            case NEW:
                if (task.getType() == Enums.TaskType.TASK) {
                    resId = R.drawable.ic_task;
                } else if (task.getType() == Enums.TaskType.APPOINTMENT) {
                    resId = R.drawable.ic_appointment;
                } else if (task.getType() == Enums.TaskType.EVENT) {
                    resId = R.drawable.ic_event;
                } else if (task.getType() == Enums.TaskType.NOTE) {
                    resId = R.drawable.ic_note;
                }
                break;

            case STARTED:
                resId = R.drawable.ic_task_started;
                break;

            case MOVED:
                resId = R.drawable.ic_task_moved;
                break;

            case CANCELED:
                resId = R.drawable.ic_task_canceled;
                break;

            case COMPLETED:
                if (task.getType() == Enums.TaskType.TASK) {
                    resId = R.drawable.ic_task_completed;
                } else if (task.getType() == Enums.TaskType.APPOINTMENT) {
                    resId = R.drawable.ic_appointment_completed;
                } else if (task.getType() == Enums.TaskType.EVENT) {
                    resId = R.drawable.ic_event_completed;
                }
                break;

            default:
                break;
        }

        return resId;
    }

    private int getMarkResId(Task task) {
        // Notes get a transparent background, so no mark shows. For other types, NONE and any mark
        // not listed share the default branch and show the empty indicator.
        int resId = android.R.color.transparent;

        if (task.getType() == Enums.TaskType.NOTE) {
            resId = android.R.color.transparent;
        } else {
            resId = R.drawable.ic_mark_indicator;

            switch (task.getMark()) {
                case NONE:
                    default:
                    resId = R.drawable.ic_mark_indicator;
                    break;

                case IMPORTANT:
                    resId = R.drawable.ic_mark_important;
                    break;

                case PRIORITY:
                    resId = R.drawable.ic_mark_priority;
                    break;
            }
        }

        return resId;
    }
}
