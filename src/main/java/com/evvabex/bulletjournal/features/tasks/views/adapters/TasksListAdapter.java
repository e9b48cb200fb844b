/*
 * Keeps an in-memory list of tasks and binds each one to a row that shows its title, a colored
 * group dot, strike-through when canceled and icons that depend on the task type. Edits made in a
 * row go back through the TasksScreen: a new title on Done or on losing focus, the remove button,
 * and group picking through one SelectGroupsAdapter that every row shares. Drag moves reorder the
 * list, renumber every position and hand the whole list to the screen. RxBus carries the editing
 * state out and group changes in. The list is filled by addTasks, or by refreshData, which does
 * not notify the view.
 */
package com.evvabex.bulletjournal.features.tasks.views.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.database.entities.Group;
import com.evvabex.bulletjournal.database.entities.Task;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.ChangeTaskGroupEvent;
import com.evvabex.bulletjournal.events_bus.events.TaskEditingEvent;
import com.evvabex.bulletjournal.features.tasks.presenters.TasksScreen;
import com.evvabex.bulletjournal.shared.Constants;
import com.evvabex.bulletjournal.shared.Enums;
import com.evvabex.bulletjournal.utils.KeyboardUtils;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Its onItemMove and onItemDismiss come from the TasksFragmentsPagerAdapter interface and receive
 * the drag and swipe callbacks.
 */
public class TasksListAdapter extends RecyclerView.Adapter<ViewHolder>
        implements TasksFragmentsPagerAdapter.ItemTouchHelperAdapter {

    private static final String TAG = TasksListAdapter.class.getCanonicalName();

    private Context context;
    private TasksScreen screen;
    /**
     * Used only to scroll to the end after addTask.
     */
    private final RecyclerView list;
    /**
     * A single group picker, set as the adapter of every row's group list; its current task is set
     * when a row's group dot is clicked.
     */
    private SelectGroupsAdapter groupsAdapter;
    /**
     * Starts empty; refreshData swaps in the caller's list object itself, so later changes here
     * act on that list.
     */
    private ArrayList<Task> tasks = new ArrayList<>(0);

    public TasksListAdapter(Context context, TasksScreen screen, RecyclerView list) {
        this.context = context;
        this.screen = screen;
        this.list = list;
        this.groupsAdapter = new SelectGroupsAdapter(context, screen);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.layout_task, parent, false);
        return new ViewHolder(v);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The holder is flagged so RecyclerView does not return it to its pool for reuse.
        holder.setIsRecyclable(false);

        final Task task = tasks.get(position);

        // Points this row's group list at the shared groups adapter on every bind.
        initGroups(holder);

        holder.setup(this, screen, task);
        holder.taskTitle.setText(task.getTitle());
        // A MOVED task gets state markers that ignore clicks and, with no key listener, a title
        // the keyboard cannot edit.
        holder.markSelected.setClickable(task.getState() != Enums.TaskState.MOVED);
        holder.taskSelected.setClickable(task.getState() != Enums.TaskState.MOVED);
        if (task.getState() == Enums.TaskState.MOVED){
            holder.taskTitle.setKeyListener(null);
        }

        // A group whose color equals this literal is drawn like no group: black text and the empty
        // oval.
        if (task.getGroup() != null && !task.getGroup().getColor().equals("#00000000")){
            holder.taskTitle.setTextColor(Color.parseColor(task.getGroup().getColor()));
            GradientDrawable bgShape;
            bgShape = (GradientDrawable) ContextCompat.getDrawable(context,
                    R.drawable.shape_oval);
            bgShape.setColorFilter(Color.parseColor(task.getGroup().getColor()), PorterDuff.Mode.SRC);
            // setBackground only exists from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.selectedGroup.setBackgroundDrawable(bgShape);
            } else {
                holder.selectedGroup.setBackground(bgShape);
            }
        } else {
            holder.taskTitle.setTextColor(Color.BLACK);
            holder.selectedGroup.setBackgroundResource(R.drawable.shape_oval_null);
        }
        if (task.getState() == Enums.TaskState.CANCELED) {
            // OR and AND-NOT touch only the strike-through bit and keep the title's other paint
            // flags.
            holder.taskTitle.setPaintFlags(holder.taskTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.taskTitle.setPaintFlags(holder.taskTitle.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

        }

        // clearFocus fires the focus listener, which hides the group list, so the list is shown
        // only after it. The dot is visible only while the title has focus, so that listener does
        // run.
        holder.selectedGroup.setOnClickListener(view -> {
            groupsAdapter.setTask(task);
            holder.taskTitle.clearFocus();
            holder.groupsList.setVisibility(View.VISIBLE);
        });

        // Only TASK sets the five option icons. NOTE gets the note icon and a hidden mark
        // selector, while APPOINTMENT and EVENT only keep the selector visible.
        switch (task.getType()) {
            case TASK:
                holder.optionOne.setBackgroundResource(R.drawable.ic_task);
                holder.optionTwo.setBackgroundResource(R.drawable.ic_task_started);
                holder.optionThree.setBackgroundResource(R.drawable.ic_task_moved);
                holder.optionFour.setBackgroundResource(R.drawable.ic_task_canceled);
                holder.optionFive.setBackgroundResource(R.drawable.ic_task_completed);
                holder.markSelected.setVisibility(View.VISIBLE);
                break;
            case APPOINTMENT:
                holder.markSelected.setVisibility(View.VISIBLE);
                break;
            case EVENT:
                holder.markSelected.setVisibility(View.VISIBLE);
                break;
            case NOTE:
                holder.taskSelected.setBackgroundResource(R.drawable.ic_note);
                holder.markSelected.setVisibility(View.INVISIBLE);
                break;

        }
        // On Done, an empty title deletes the task. Any other title is saved with the row's
        // current position, which a drag may have changed since the bind, and reported to
        // analytics.
        holder.taskTitle.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                task.setTitle(holder.taskTitle.getText().toString());
                task.setPosition(holder.getAdapterPosition());
                holder.taskTitle.clearFocus();
                KeyboardUtils.hideKeyboard(context, holder.taskTitle);
                if (TextUtils.isEmpty(task.getTitle())){
                    removeTask(task);
                } else {
                    screen.createOrUpdateTask(task);
                    screen.getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                            .setCategory(Constants.CATEGORY_TASKS)
                            .setAction("Change Name")
                            .build());
                }
                // Only Done is consumed. Other actions return false, so the default handling still
                // runs.
                handled = true;
            }
            return handled;
        });

        // Gaining focus shows the remove button, and the group dot unless the task is MOVED. Both
        // gaining and losing focus hide the option panels and group list and broadcast the editing
        // state.
        holder.taskTitle.setOnFocusChangeListener((view, b) -> {
            holder.selectedGroup.setVisibility(b && task.getState() != Enums.TaskState.MOVED ? View.VISIBLE : View.GONE);
            holder.remove.setVisibility(b ? View.VISIBLE : View.GONE);
            holder.taskOptions.setVisibility(View.GONE);
            holder.markOptions.setVisibility(View.GONE);
            holder.groupsList.setVisibility(View.GONE);
            RxBus.getInstance().send(new TaskEditingEvent(b));
            if (!b){
                // A save happens only if the text differs. After Done has already copied the text
                // into the task, the clearFocus it calls finds them equal and does not save again.
                if (!holder.taskTitle.getText().toString().equals(task.getTitle())){
                    task.setTitle(holder.taskTitle.getText().toString());
                    task.setPosition(holder.getAdapterPosition());
                    screen.createOrUpdateTask(task);
                }
            }
            KeyboardUtils.hideKeyboard(context, holder.taskTitle);
        });

        holder.remove.setOnClickListener(view -> {
            KeyboardUtils.hideKeyboard(context, holder.taskTitle);
            removeTask(task);
        });

        // Any ChangeTaskGroupEvent hides this row's group list and redraws the whole list. A
        // rebound row drops the subscription of its earlier bind.
        if (holder.subscription != null)
            holder.subscription.unsubscribe();
        holder.subscription = RxBus.getInstance().getBus().subscribe(event -> {
            if (event instanceof ChangeTaskGroupEvent) {
                holder.groupsList.setVisibility(View.GONE);
                TasksListAdapter.this.notifyDataSetChanged();
            }
        });




    }

    /**
     * A new LayoutManager is made per call because a LayoutManager can belong to only one
     * RecyclerView.
     */
    private void initGroups(ViewHolder holder) {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.groupsList.setLayoutManager(linearLayoutManager);
        holder.groupsList.setAdapter(groupsAdapter);
    }

    /**
     * A row taken out of the list is never reused, so it stops hearing the bus.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        holder.subscription.unsubscribe();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id.
        return 0;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Ids are compared with ==. The loop does not stop at a match, so every entry with that id is
     * replaced and redrawn.
     */
    public void updateTask(Task task){
        for (int i = 0; i < tasks.size(); i++){
            if (tasks.get(i).getId() == task.getId()){
                tasks.set(i, task);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * A last row with an empty title is treated as a blank row and replaced. For example, with
     * three tasks and a blank third one, lastPosition is 2, removeTask drops it (and deletes it
     * through the screen), and the new task is inserted at index 2.
     */
    public void addTask(Task task) {
        if (tasks.size() > 0){
            int lastPosition = tasks.size() - 1;
            if (TextUtils.isEmpty(tasks.get(lastPosition).getTitle())){
                Task toRemove = tasks.get(lastPosition);
                removeTask(toRemove);
                tasks.add(lastPosition, task);
                notifyItemChanged(lastPosition);
            } else {
                // Otherwise the task is appended only if no equal task is already in the list.
                if (!tasks.contains(task)){
                    tasks.add(task);
                    notifyItemInserted(tasks.size() - 1);
                }
            }

        } else {
            tasks.add(task);
            notifyItemInserted(tasks.size() - 1);
        }

        // Runs even when nothing was added. The list is never empty here, so the index is at least
        // 0.
        list.smoothScrollToPosition(tasks.size() - 1);
    }

    /**
     * Removes the first equal entry here and deletes the task through the screen, then redraws
     * every row.
     */
    public void removeTask(Task task) {
        tasks.remove(task);
        screen.removeTask(task);
        notifyDataSetChanged();
    }

    /**
     * Sends no notification; the caller must refresh the view itself.
     */
    public void refreshData(ArrayList<Task> pTasks) {
        this.tasks = pTasks;
    }

    public Task getItem(int position) {
        return tasks.get(position);
    }

    /**
     * The list is cleared, and its rows announced as removed, before copying. With animation, each
     * row is announced as inserted.
     * Without it, one range change covers the new size. Any exception is only logged.
     */
    public void addTasks(ArrayList<Task> tasks, boolean isWithAnimation) {
        try {
            // The old count is taken before clearing, because the removal notice needs it.
            int removed = this.tasks.size();
            this.tasks.clear();
            notifyItemRangeRemoved(0, removed);
            for (int i = 0; i < tasks.size(); i++) {
            this.tasks.add(tasks.get(i));
                if (isWithAnimation){
                    notifyItemInserted(i);
                }
            }
            if (!isWithAnimation){
                notifyItemRangeChanged(0, tasks.size());
            }
        } catch (Exception e){
             Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Sets positions to 0..n-1 in list order, then hands the whole list to the screen in one call.
     */
    private void saveTasksPositions() {
        for (int i = 0; i < tasks.size(); i++){
            tasks.get(i).setPosition(i);
        }
        screen.updateTasks(tasks);
    }

    public void addGroups(ArrayList<Group> groups, boolean isWithAnimation) {
        groupsAdapter.setGroups(groups, isWithAnimation);
    }

    /**
     * Swipe dismissal does nothing.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps slide the dragged item along while the others keep their order. Dragging
        // B from 1 to 3 in [A,B,C,D] gives [A,C,B,D], then [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(tasks, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(tasks, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Positions are saved on every move callback, so each step of a drag is stored.
        saveTasksPositions();
        screen.getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory(Constants.CATEGORY_TASKS)
                .setAction("Change Position")
                .build());
    }

    /**
     * Only the in-memory list is emptied; the screen is not told to delete anything.
     */
    public void clear() {
        tasks.clear();
        this.notifyDataSetChanged();
    }
}
