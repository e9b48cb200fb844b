/*
 * RecyclerView adapter that draws each Group as a color swatch and, once a task has been set,
 * assigns the clicked group to that task. A click updates the task's group fields and hands the
 * task to the TasksScreen. It then posts a ChangeTaskGroupEvent on RxBus and sends an analytics
 * event. The group list comes in through setGroups, and the target task through setTask.
 */
package com.evvabex.bulletjournal.features.tasks.views.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.database.entities.Task;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.ChangeTaskGroupEvent;
import com.evvabex.bulletjournal.features.tasks.presenters.TasksScreen;
import com.evvabex.bulletjournal.shared.Constants;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

public class SelectGroupsAdapter extends RecyclerView.Adapter<SelectGroupsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts empty so getItemCount returns 0 before setGroups is called.
     */
    private ArrayList<Group> groups = new ArrayList<>(0);
    private final TasksScreen screen;
    private Task task;

    public SelectGroupsAdapter(Context context, TasksScreen screen) {
        this.context = context;
        this.screen = screen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        return new ViewHolder(inflater.inflate(R.layout.layout_color,
                parent, false));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are not recycled, so a background replaced or tinted for one group never appears
        // at another group's position.
        holder.setIsRecyclable(false);

        final Group group = groups.get(position);
        // Groups with no color keep the layout's default background and get no click listener.
        if (group.getColor() != null) {
            // The fully transparent value, in any letter case, uses the null-oval drawable instead
            // of a tint.
            if (group.getColor().toLowerCase().equals("#00000000")) {
                holder.color.setBackgroundResource(R.drawable.shape_oval_null);
            } else {
                // Assumes the layout's background is a GradientDrawable; Color.parseColor throws
                // IllegalArgumentException for strings it cannot read.
                GradientDrawable bgShape = (GradientDrawable) holder.color.getBackground();
                bgShape.setColorFilter(Color.parseColor(group.getColor()), PorterDuff.Mode.SRC);

                // setBackground exists only from API 16 (Jelly Bean); older versions use
                // setBackgroundDrawable.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.color.setBackgroundDrawable(bgShape);
                } else {
                    holder.color.setBackground(bgShape);
                }
            }

            holder.color.setOnClickListener(view -> {
                // With no task set, clicks do nothing.
                if (task != null) {
                    task.setGroupId(group.getId());
                    task.setGroup(group);
                    screen.updateTask(task);
                    RxBus.getInstance().send(new ChangeTaskGroupEvent(task));
                    screen.getAnalyticsTracker().send(new HitBuilders.EventBuilder().setCategory(Constants.CATEGORY_TASKS).setAction("Change Group").build());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setGroups(ArrayList<Group> groups, boolean isAnimated) {
        this.groups.clear();
        // Keeps the caller's list object, so later changes to it show on the next refresh.
        this.groups = groups;

        if (isAnimated) {
            // Animated mode reports every row as newly inserted from position 0; otherwise the
            // whole list is refreshed.
            notifyItemRangeInserted(0, groups.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void setTask(Task editTask) {
        this.task = editTask;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.color)
        ImageButton color;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
