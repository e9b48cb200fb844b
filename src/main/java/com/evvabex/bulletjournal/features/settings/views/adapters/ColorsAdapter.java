/*
 * Adapts a list of color models into rows of round swatches. setColors replaces the list and
 * redraws every row. Each row inflates layout_color and paints its background with the model's
 * color, or with a separate drawable when the color is fully transparent. Tapping a swatch posts a
 * ChangeGroupColorEvent carrying that color string on the bus.
 */
package com.evvabex.bulletjournal.features.settings.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvabex.bulletjournal.R;
import com.evvabex.bulletjournal.database.entities.ColorModel;
import com.evvabex.bulletjournal.events_bus.RxBus;
import com.evvabex.bulletjournal.events_bus.events.ChangeGroupColorEvent;
import com.evvabex.bulletjournal.features.settings.presenters.GroupsScreen;

import java.util.ArrayList;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder>{
    private final Context context;
    private final GroupsScreen screen;

    /**
     * Starts empty, so getItemCount is 0 until setColors is called.
     */
    private ArrayList<ColorModel> colors = new ArrayList<>(0);


    public ColorsAdapter(final Context context, final GroupsScreen screen) {
        this.context = context;
        this.screen = screen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ViewHolder(inflater.inflate(R.layout.layout_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ColorModel colorModel = colors.get(position);

        // The comparison is lowercased, so "#00000000" matches in any letter case, and the
        // transparent color gets its own drawable instead of a tint.
        if (colorModel.getColor().toLowerCase().equals("#00000000")) {
            holder.color.setBackgroundResource(R.drawable.shape_oval_null);
        } else {
            // This assumes the background is a GradientDrawable. SRC replaces its pixels with the
            // parsed color, for example "#FF5722" or an ARGB form like "#80FF5722".
            GradientDrawable ovalShape = (GradientDrawable) holder.color.getBackground();
            ovalShape.setColorFilter(Color.parseColor(colorModel.getColor()), PorterDuff.Mode.SRC);
        }

        // The listener is set anew on every bind, so a recycled holder posts the color of the item
        // it now shows.
        holder.color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().send(new ChangeGroupColorEvent(colorModel.getColor()));
            }
        });
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void setColors(ArrayList<ColorModel> colors) {
        this.colors = colors;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.color)
        ImageButton color;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
