/*
 * Draws one rectangle per colour across the width and maps touches back to a cell index. Selection
 * is just selectedIndex: setSelectedColor changes it silently, while a touch changes it and
 * reports the new colour to the listener.
 */
package com.lib.collage.multitouch.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A strip of colour cells of equal width; touching or dragging over a cell selects its colour
 * and reports it through the listener.
 */
public class LineColorPicker extends View {
	private final Paint paint = new Paint();
	private int[] colors = new int[0];
	private int selectedIndex = -1;
	private ColorPickListener listener;

	public LineColorPicker(Context context) {
		super(context);
	}

	public LineColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColors(int[] colors) {
		this.colors = colors;
		invalidate();
	}

	/**
	 * Marks the first cell holding this colour, without reporting it.
	 */
	public void setSelectedColor(int color) {
		selectedIndex = -1;
		for (int i = 0; i < colors.length && selectedIndex < 0; i++) {
			if (colors[i] == color) {
				selectedIndex = i;
			}
		}
		invalidate();
	}

	public void setOnColorChangedListener(ColorPickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Math.max keeps the division valid when no colours are set; the loop then draws nothing.
		float cell = (float) getWidth() / Math.max(1, colors.length);
		// The selected cell spans the full height; the others leave a margin above and below.
		float inset = getHeight() / 6f;
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			float margin = i == selectedIndex ? 0 : inset;
			canvas.drawRect(i * cell, margin, (i + 1) * cell, getHeight() - margin, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (colors.length == 0 || getWidth() == 0) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
				|| action == MotionEvent.ACTION_UP) {
			// Example: width 300 with 10 colours, a touch at x 95 gives 95 * 10 / 300 = 3; the
			// clamp keeps drags past either edge on the first or last cell.
			int index = (int) (event.getX() * colors.length / getWidth());
			index = Math.max(0, Math.min(colors.length - 1, index));
			// Dragging within one cell reports nothing; the listener hears only changes.
			if (index != selectedIndex) {
				selectedIndex = index;
				invalidate();
				if (listener != null) {
					listener.onColorPicked(colors[index]);
				}
			}
		}
		// Consuming ACTION_DOWN is what keeps the MOVE and UP events coming to this view.
		return true;
	}
}
