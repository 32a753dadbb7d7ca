/*
 * Common base for the chooser's adapters, so a caller can clear any adapter's highlight without
 * knowing its kind. PatternTileAdapter is one of them.
 */
package com.lib.collage.multitouch.pattern;

import android.support.v7.widget.RecyclerView;

/**
 * A list of the chooser's tabs, whose highlighted row can be cleared.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter {
	public abstract void clearSelection();
}
