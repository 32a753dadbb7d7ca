/*
 * Shows one swatch per entry of colors in a RecyclerView and reports clicks to an
 * OnItemSelectedListener. bindItem paints the item at selectedPosition with a fixed highlight
 * color and every other item with defaultColor. onClick repaints the old highlight, notifies the
 * listener and then, if selection is allowed, moves selectedPosition and the highlight to the
 * clicked item. Clicks need recyclerView, which is set only once the adapter is attached.
 */
package com.lib.collage.multitouch.collageact;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.pattern.SelectableAdapter;

@SuppressLint("InflateParams")
public class ColorAdapter extends SelectableAdapter implements View.OnClickListener {
    private static final String TAG = ColorAdapter.class.getSimpleName();
    public int[] colors;
    OnItemSelectedListener listener;
    /**
     * Adapter position drawn highlighted; -1 after clearSelection matches no position, so every
     * item binds with defaultColor.
     */
    int selectedPosition;
    int defaultColor;
    /**
     * When true the listener receives the color value colors[pos] instead of the position pos; the
     * flag is also passed to each ItemHolder.
     */
    boolean useColorIndex = false;
    /**
     * When false, clicks still notify the listener but the highlight never moves.
     */
    boolean selectable = true;
    View selectedView;
    /**
     * Captured in onAttachedToRecyclerView; onClick needs it to turn a clicked view into its
     * adapter position.
     */
    RecyclerView recyclerView;

    /**
     * selectedPosition starts at selectPos, so that swatch is highlighted until clearSelection or
     * a click.
     */
    public ColorAdapter(int[] colors, OnItemSelectedListener listener, int defaultColorCode,
                        int selectPos, boolean useColorIndex, boolean canSelectable) {
        this.colors = colors;
        this.listener = listener;
        defaultColor = defaultColorCode;
        selectedPosition = selectPos;
        this.useColorIndex = useColorIndex;
        selectable = canSelectable;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    public ItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle, null);
        ItemHolder itemHolder = new ItemHolder(v, useColorIndex);
        // One adapter-wide listener serves every item; onClick finds which item was clicked by
        // asking the RecyclerView for the view's position.
        v.setOnClickListener(this);
        return itemHolder;

    }

    public void bindItem(ItemHolder holder, int position) {
        holder.bind(colors[position]);

        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#4CAF50"));
        } else {
            holder.itemView.setBackgroundColor(defaultColor);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void clearSelection() {
        selectedView = null;
        selectedPosition = -1;
    }

    @Override
    public void onClick(View view) {
        int pos = recyclerView.getChildAdapterPosition(view);
        // Null when the previously highlighted item is off screen, in which case only its next
        // bind repaints it.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);

        if (holder != null && holder.itemView != null) {
            holder.itemView.setBackgroundColor(defaultColor);

        }

        // Example: with colors {RED, BLUE}, a click on item 1 passes BLUE's int value when
        // useColorIndex is set, otherwise 1.
        if (useColorIndex) {
            listener.onItemSelected(colors[pos]);
        } else {
            listener.onItemSelected(pos);
        }
        if (selectable) {
            selectedPosition = pos;
            view.setBackgroundColor(Color.parseColor("#4CAF50"));
            selectedView = view;
        }

    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
