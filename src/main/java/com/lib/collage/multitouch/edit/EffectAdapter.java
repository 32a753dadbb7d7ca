/*
 * Shows one thumbnail per item in a RecyclerView and tracks a single selected position, marked by
 * swapping two background resources. Item clicks go to the adapter itself, which moves the
 * highlight and notifies both listeners. selectPosition selects in code and notifies only the
 * change listener. Binding re-applies the highlight, so recycled views show it correctly.
 */
package com.lib.collage.multitouch.edit;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

@SuppressLint("InflateParams")
public class EffectAdapter extends RecyclerView.Adapter implements
		View.OnClickListener {
	private static final String TAG = EffectAdapter.class.getSimpleName();

	/**
	 * Set when the adapter is attached. onClick and selectPosition use it, so the adapter must be
	 * attached first.
	 */
	RecyclerView recyclerView;

	/**
	 * One drawable id per item; its length is the item count.
	 */
	public int[] thumbnailIds;

	EffectSelectListener selectListener;

	View selectedView;
	/**
	 * Starts at 0, so the first item is bound as selected before any click.
	 */
	private int selectedPosition;

	int normalBackground, selectedBackground;

	int boundary = 100;
	/**
	 * When true, positions above boundary are locked: with 100, position 101 is locked and 100 is
	 * not.
	 */
	boolean useBoundary = false;

	/**
	 * Must be set before any selection, because it is called without a null check.
	 */
	EffectChangeListener listener;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createEffectHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindEffectHolder((EffectViewHolder) holder, position);
	}

	public void setListener(EffectChangeListener listener) {
		this.listener = listener;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		// Stores the position and notifies, but leaves backgrounds to the next bind.
		this.selectedPosition = selectedPosition;
		listener.onEffectChanged(this.selectedPosition);
	}

	public EffectAdapter(int[] thumbnailIds, EffectSelectListener listener,
			int normalBackground, int selectedBackground, int boundary,
			boolean useBoundary) {
		this.thumbnailIds = thumbnailIds;
		this.selectListener = listener;

		this.normalBackground = normalBackground;
		this.selectedBackground = selectedBackground;

		this.boundary = boundary;
		this.useBoundary = useBoundary;
	}

	public EffectViewHolder createEffectHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so the item root's own layout params are not applied.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_view, null);

		EffectViewHolder holder = new EffectViewHolder(view);
		holder.setListener(selectListener);

		// The adapter handles every item's click, finding the position in onClick.
		view.setOnClickListener(this);

		return holder;
	}

	public void bindEffectHolder(EffectViewHolder holder, int position) {
		// With useBoundary false, no item is locked.
		boolean locked = useBoundary && position > boundary;

		holder.setEffect(thumbnailIds[position], locked);

		if (this.selectedPosition == position)
			holder.itemView
					.setBackgroundResource(selectedBackground);
		else
			holder.itemView.setBackgroundResource(normalBackground);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	/**
	 * The old selection is cleared before the new one is set. onEffectChanged runs before
	 * onEffectSelected.
	 */
	public void onClick(View v) {
		int position = recyclerView.getChildAdapterPosition(v);

		RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(this.selectedPosition);

		// If the old item is off screen, its holder is null and bind restores its background
		// later.
		if (holder != null && holder.itemView != null) {
			holder.itemView.setBackgroundResource(this.normalBackground);
		}

		// selectedView맨처음=null.
		if (this.selectedView != null) {
			this.selectedPosition = position;
			listener.onEffectChanged(this.selectedPosition);
			v.setBackgroundResource(this.selectedBackground);
			this.selectedView = v;
			selectListener.onEffectSelected(position);
		} else {
			this.selectedPosition = position;
			listener.onEffectChanged(this.selectedPosition);
			v.setBackgroundResource(this.selectedBackground);
			this.selectedView = v;
			selectListener.onEffectSelected(position);
		}
	}

	/**
	 * Selects in code: moves the highlight when the item is on screen and notifies only the
	 * EffectChangeListener.
	 */
	public void selectPosition(int position) {
		if (this.selectedView != null) {
			this.selectedView.setBackgroundResource(normalBackground);
		}

		// The layout manager finds the attached child at the adapter position, or null.
		this.selectedView = this.recyclerView.getLayoutManager().findViewByPosition(position);

		if (this.selectedView != null) {
			this.selectedView.setBackgroundResource(selectedBackground);
		}

		// An off-screen item has no view here; its highlight comes from bind via the stored
		// position.
		setSelectedPosition(position);
	}

	@Override
	public int getItemCount() {
		return thumbnailIds.length;
	}
}
