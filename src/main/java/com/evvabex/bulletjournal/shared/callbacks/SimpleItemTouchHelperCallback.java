package com.evvabex.bulletjournal.shared.callbacks;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.evvabex.bulletjournal.features.tasks.views.adapters.TasksFragmentsPagerAdapter;

/**
 * Hands a long-press drag up or down to the adapter as onItemMove. Rows take no swipe gesture,
 * which stays with the day pager around the list; onItemDismiss is called only for a swipe
 * started from code.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final TasksFragmentsPagerAdapter.ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(TasksFragmentsPagerAdapter.ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
