package com.lib.collage.multitouch.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap scaled to fit, with a dimmed overlay outside a movable, resizable crop rectangle.
 * All points are in view coordinates.
 */
public class CropView extends View {
	int mode = 0; // manualMode
	// 0 - manual
	// 1 - 1:1
	// 2 - 2:1
	// 3 - 1:2
	// 4 - 3:2
	// 5 - 2:3
	// 6 - 4:3
	// 7 - 3:4
	// 8 - 4:5
	// 9 - 5:7
	// 10 - 16:9
	Bitmap image; // the bitmap to show the crop control upon
	Paint handlePaint; // paint for the handles
	Paint gridPaint; // paint for the grid lines
	Paint gridHighlightPaint;
	Paint bitmapPaint; // paint for the bitmap
	Paint clearPaint; // paint to clear the crop rectangle out of the dimmed layer
	float cornerRadius = 25f; // radius for the handles
	int padding = 50; // the amount of padding around the bitmap inside which the crop region is confined
	int imageWidth; // the width reported by the calling activity or fragment
	int imageHeight; // the height reported by the calling activity or fragment
	int bitmapWidth; // the width of the bitmap set by the calling activity or fragment
	int bitmapHeight; // the height of the bitmap set by the calling activity or fragment
	int offset = padding / 2; // the offset from top left at which the crop region starts
	int left = offset; // the coordinates where the left edge of the bitmap will be displayed
	int right; // the coordinates where the right edge of the bitmap will be displayed
	int top = left; // the coordinates where the top edge of the bitmap will be displayed
	int bottom; // the coordinates where the bottom edge of the bitmap will be displayed
	float scale = 1f; // the scale factor to fit the bitmap into the view
	Matrix matrix; // the matrix used to scale the bitmap
	float cropWidth; // the width of the scaled bitmap
	float cropHeight; // the height of the scaled bitmap
	PointF startCorner; // the initial top left corner of the crop region
	PointF topLeft; // these things are all obvious ...
	PointF bottomLeft;
	PointF topRight;
	PointF bottomRight;
	// these are used for the four edge handles used in manual crop
	PointF leftMid;
	PointF rightMid;
	PointF topMid;
	PointF bottomMid;
	// these are the rectangle handles
	RectF leftHandle;
	RectF rightHandle;
	RectF topHandle;
	RectF bottomHandle;
	float lastX; // last position of the touch pointer
	float lastY; // last position of the touch pointer
	PointF activePoint; // this is non-null if a handle was touched
	boolean moved = false; // set when a handle is moved
	boolean dragging = false; // is the cropregion being dragged
	float minSize = 70; // minimum crop dimension
	float handleHalfHeight = 10f;
	float handleHalfWidth = 15f;
	float handleRadius = 6f;
	final float handleScale = 2f;
	float aspectRatio = 1f; // aspect ratio of the fixed modes
	public int sampleSize = 1; // the size of the subsampling used when loading the bitmap
	int rotation = 0;

	@SuppressWarnings("deprecation")
	public CropView(Context context, String imagePath, int width, int height, Bitmap image, int sampleSize) {
		super(context);

		// initialize the paints

		handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setStrokeWidth(3);
		gridPaint.setColor(Color.WHITE);
		gridHighlightPaint = new Paint(gridPaint);
		gridHighlightPaint.setStrokeWidth(4);
		handlePaint.setColor(Color.WHITE);
		clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		// compute the padding, offset and handle sizes

		int size = Math.min(height, width);
		// Padding is a fifteenth of the shorter screen side, rounded down to an even number so
		// offset halves it exactly. For example, 1065 gives 71, then 70, with offset 35.
		padding = (int) (size / 15f);
		if (padding % 2 == 1) {
			padding--;
		}
		offset = padding / 2;

		left = offset;
		top = left;
		// The corner circles use the offset as their radius, so a circle on the image corner fits
		// inside the padding.
		cornerRadius = left;
		// Minimum crop side is a sixth of the shorter side, for example 180px for 1080.
		minSize = size / 6f;
		handleHalfHeight = size / 40f;
		handleHalfWidth = size / 30f;
		handleRadius = size / 50f;

		//
		// image width and height are used to compute the
		// scale factors in onMeasure. These will be passed
		// by the calling activity or fragment
		//
		imageWidth = width;
		imageHeight = height;

		// if no bitmap passed in, load one in
		// using max memory available to get aspect ratio and orientation

		if (image == null) {
			// One-element arrays serve as out parameters for the sample size and rotation.
			int[] sample = new int[1];
			int[] rotationHolder = new int[1];
			int max = BitmapUtils.computeMaxDimension(context);
			this.image = BitmapUtils.loadOrientedBitmap(imagePath, max, sample, rotationHolder);
			this.sampleSize = sample[0];
			rotation = rotationHolder[0];
		} else {
			this.image = image;
			this.sampleSize = sampleSize;
		}

		float maxHeight = context.getResources().getDimension(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.dimen.size_62) * 1.2f;
		float maxWidth = context.getResources().getDimension(cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.dimen.size_101) ;
		// set up the matrix to resize the image
		if (this.image != null) {
			bitmapWidth = this.image.getWidth();
			bitmapHeight = this.image.getHeight();
			// Take the smaller ratio so the whole bitmap fits while keeping its aspect. The two
			// dimens reduce only the usable height. For example, a 1080 width with 72 padding and
			// a 2000px bitmap gives 0.504.
			scale = (Math.min((float) (width - padding) / bitmapWidth, (float) (height - padding - maxHeight - maxWidth)/ bitmapHeight));
			matrix = new Matrix();
			matrix.postScale(scale, scale);
			// Translate after scaling so the bitmap's corner lands at (left, top), leaving half
			// the padding on each side.
			matrix.postTranslate(offset, offset);
			// Rounded displayed bitmap size. The crop rectangle starts out covering the whole
			// image.
			cropWidth = Math.round(bitmapWidth * scale);
			cropHeight = Math.round(bitmapHeight * scale);

			startCorner = new PointF(left, top);

			topLeft = new PointF(left, top);
			bottomLeft = new PointF(left, top + cropHeight);
			topRight = new PointF(left + cropWidth, top);
			bottomRight = new PointF(left + cropWidth, top + cropHeight);

			// right and bottom are the displayed bitmap edges and bound all moves and drags.
			right = (int) (cropWidth + left);
			bottom = (int) (cropHeight + left);

			leftMid = new PointF(left, top + cropHeight / 2);
			rightMid = new PointF(right, top + cropHeight / 2);
			topMid = new PointF(left + cropWidth / 2, top);
			bottomMid = new PointF(left + cropWidth / 2, bottom);

			topHandle = new RectF(topMid.x - handleHalfWidth, topMid.y - handleHalfHeight, topMid.x + handleHalfWidth, topMid.y + handleHalfHeight);
			bottomHandle = new RectF(bottomMid.x - handleHalfWidth, bottomMid.y - handleHalfHeight, bottomMid.x + handleHalfWidth, bottomMid.y + handleHalfHeight);
			// Side handles swap half-width and half-height, so they are tall rather than wide.
			leftHandle = new RectF(leftMid.x - handleHalfHeight, leftMid.y - handleHalfWidth, leftMid.x + handleHalfHeight, leftMid.y + handleHalfWidth);
			rightHandle = new RectF(rightMid.x - handleHalfHeight, rightMid.y - handleHalfWidth, rightMid.x + handleHalfHeight, rightMid.y + handleHalfWidth);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// the width and height of the resized bitmap plus the padding
		setMeasuredDimension(Math.round(bitmapWidth * scale) + padding, Math.round(bitmapHeight * scale) + padding);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// With no image there are no crop corners to draw.
		if (image == null)
			return;
		// draw the image first

		if (image != null && !image.isRecycled())
			canvas.drawBitmap(image, matrix, bitmapPaint);

		// draw the rectangle
		int layer = canvas.saveLayer(left, top, right, bottom, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		// Dim the bitmap area inside an offscreen layer. The DST_OUT paint on the next line cuts
		// the crop rectangle back out, so restoring the layer darkens only what lies outside the
		// crop.
		canvas.drawColor(0x95000000);
		canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, clearPaint);
		canvas.restoreToCount(layer);

		// draw the grid
		float currentX = topLeft.x;
		float currentY = topLeft.y;
		// Thirds grid: passes 0 and 3 are the outer edges, drawn with the thicker paint.
		float deltaX = ((topRight.x - topLeft.x) / 3f);
		float deltaY = ((bottomLeft.y - topLeft.y) / 3f);

		for (int i = 0; i < 4; i++) {
			if (i == 0 || i == 3) {// Create thick line for boundary Rect
				canvas.drawLine(currentX, topLeft.y, currentX, bottomLeft.y, gridHighlightPaint);
				canvas.drawLine(topLeft.x, currentY, topRight.x, currentY, gridHighlightPaint);
			} else {
				canvas.drawLine(currentX, topLeft.y, currentX, bottomLeft.y, gridPaint);
				canvas.drawLine(topLeft.x, currentY, topRight.x, currentY, gridPaint);
			}
			currentX += deltaX;
			currentY += deltaY;
		}

		canvas.drawCircle(topLeft.x, topLeft.y, cornerRadius, handlePaint);
		canvas.drawCircle(bottomLeft.x, bottomLeft.y, cornerRadius, handlePaint);
		canvas.drawCircle(topRight.x, topRight.y, cornerRadius, handlePaint);
		canvas.drawCircle(bottomRight.x, bottomRight.y, cornerRadius, handlePaint);
		if (mode == 0) { // Manual cropping mode

			// draw round handles
			canvas.drawRoundRect(leftHandle, handleRadius, handleRadius, handlePaint);
			canvas.drawRoundRect(topHandle, handleRadius, handleRadius, handlePaint);
			canvas.drawRoundRect(rightHandle, handleRadius, handleRadius, handlePaint);
			canvas.drawRoundRect(bottomHandle, handleRadius, handleRadius, handlePaint);
		}
	}

	// check if the touch point is close enough to be interpreted as belonging
	// to a handle
	// and return the appropriate PointF
	PointF findCornerAt(float x, float y) {
		// The squared distance is compared with 2r², so the hit radius is about 1.41 times
		// cornerRadius. Earlier checks win where targets overlap.
		if ((x - topLeft.x) * (x - topLeft.x) + (y - topLeft.y) * (y - topLeft.y) < cornerRadius * cornerRadius * 2)
			return topLeft;
		if ((x - bottomLeft.x) * (x - bottomLeft.x) + (y - bottomLeft.y) * (y - bottomLeft.y) < cornerRadius * cornerRadius * 2)
			return bottomLeft;
		if ((x - topRight.x) * (x - topRight.x) + (y - topRight.y) * (y - topRight.y) < cornerRadius * cornerRadius * 2)
			return topRight;
		if ((x - bottomRight.x) * (x - bottomRight.x) + (y - bottomRight.y) * (y - bottomRight.y) < cornerRadius * cornerRadius * 2)
			return bottomRight;

		return null;
	}

	// same as above for the edge midpoints used in manual mode
	PointF findMidpointAt(float x, float y) {
		if ((x - leftMid.x) * (x - leftMid.x) + (y - leftMid.y) * (y - leftMid.y) < cornerRadius * cornerRadius * 2)
			return leftMid;
		if ((x - topMid.x) * (x - topMid.x) + (y - topMid.y) * (y - topMid.y) < cornerRadius * cornerRadius * 2)
			return topMid;
		if ((x - rightMid.x) * (x - rightMid.x) + (y - rightMid.y) * (y - rightMid.y) < cornerRadius * cornerRadius * 2)
			return rightMid;
		if ((x - bottomMid.x) * (x - bottomMid.x) + (y - bottomMid.y) * (y - bottomMid.y) < cornerRadius * cornerRadius * 2)
			return bottomMid;

		return null;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		if (image == null)
			return false;
		float x = event.getX();
		float y = event.getY();
		moved = false;

		// getAction keeps pointer index bits, so secondary pointer events land in default.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Corners take priority over edge handles, and edge handles only count in manual mode.
			// Otherwise a touch inside the rectangle starts dragging the whole crop.
			activePoint = findCornerAt(x, y);
			if (activePoint == null) {
				if (mode == 0)
					activePoint = findMidpointAt(x, y); // find the touched
				// edge handle if
				// touch was close
				// enough
				if (activePoint == null) {
					dragging = isInsideCrop(x, y);
					lastX = x;
					lastY = y;
				}
			}
			break;
		// With a handle held, lifting the finger ends the gesture here. Without one, the last
		// delta falls through and is applied as a final move.
		case MotionEvent.ACTION_UP:
			if (activePoint != null) {
				dragging = false;
				break;
			}
			dragging = false;
			// falls through to the move handling
		case MotionEvent.ACTION_MOVE:
			if (activePoint == null && dragging) {
				moveCrop(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
			} else {
				moved = true;
				dragHandle(activePoint, x, y);
			}
			break;
		default:
			break;
		}

		postInvalidate();
		// Returning true keeps the rest of the gesture coming to this view.
		return true; // event was handled by this listener
	}

	// check if point lies inside the crop region, which is allowed to be
	// dragged by touch
	boolean isInsideCrop(float x, float y) {
		// Strict bounds mean a touch exactly on an edge does not start a drag.
		if (x <= topLeft.x)
			return false;
		if (x >= bottomRight.x)
			return false;
		if (y <= topLeft.y)
			return false;
		if (y >= bottomRight.y)
			return false;
		return true;
	}

	// move the crop region around
	// if any part of it would be outside padded boundary for bitmap then move
	// it back
	// by the amount of the error.
	void moveCrop(float offsetX, float offsetY) {
		// Clamp the delta so the whole rectangle stays within the displayed bitmap, where top
		// equals left. Every corner moves by the same delta, so the size never changes.
		if (topLeft.x + offsetX < left)
			offsetX = left - topLeft.x;
		if (topLeft.y + offsetY < left)
			offsetY = left - topLeft.y;
		if (bottomRight.x + offsetX > right)
			offsetX = right - bottomRight.x;
		if (bottomRight.y + offsetY > bottom)
			offsetY = bottom - bottomRight.y;

		topLeft.x += offsetX;
		topLeft.y += offsetY;

		bottomLeft.x += offsetX;
		bottomLeft.y += offsetY;

		topRight.x += offsetX;
		topRight.y += offsetY;

		bottomRight.x += offsetX;
		bottomRight.y += offsetY;

		updateHandles();
	}

	// dragHandle x, y
	// keep the boundaries and the minimum size, update the others
	void dragHandle(PointF handle, float x, float y) {

		// Clamp the touch to the displayed bitmap bounds before applying it.
		if (x < left)
			x = left;
		if (x > right)
			x = right;
		if (y < left)
			y = left;
		if (y > bottom)
			y = bottom;

		// An edge handle becomes its neighbouring corner with the other coordinate pinned, so only
		// that one side moves.
		if (handle == leftMid) {
			handle = topLeft;
			y = topLeft.y;
		} else if (handle == topMid) {
			handle = topLeft;
			x = topLeft.x;
		} else if (handle == rightMid) {
			handle = bottomRight;
			y = bottomRight.y;
		} else if (handle == bottomMid) {
			handle = bottomRight;
			x = bottomRight.x;
		}

		if (handle == topLeft) {
			if (mode != 0) {
				// In fixed modes y is derived from x along the ratio. For example, moving topLeft
				// 30px right at ratio 1.5 also moves it 20px down.
				y = topLeft.y + (x - topLeft.x) / aspectRatio;
				// If the ratio would push the corner above the top edge, pin it there and rebuild
				// x from the current height times the ratio.
				if (y < left) {
					y = top;
					x = topRight.x - (bottomLeft.y - top) * aspectRatio;
				}
			}
			// A step that would leave the width or height under minSize is dropped whole, not
			// clamped, so the rectangle stays where it was.
			if (x > topRight.x - minSize)
				return;
			if (y > bottomLeft.y - minSize)
				return;

			topLeft.x = x;
			bottomLeft.x = x;
			leftMid.x = x;

			topLeft.y = y;
			topRight.y = y;
			topMid.y = y;
		} else if (handle == bottomLeft) {
			// The other three corners mirror the topLeft scheme, each keeping its opposite corner
			// fixed.
			if (mode != 0) {
				y = bottomLeft.y + (bottomLeft.x - x) / aspectRatio;
				if (y > bottom) {
					y = bottom;
					x = bottomRight.x - aspectRatio * (bottom - topLeft.y);
				}
			}
			if (x > bottomRight.x - minSize)
				return;
			if (y < topLeft.y + minSize)
				return;

			bottomLeft.x = x;
			topLeft.x = x;
			leftMid.x = x;

			bottomLeft.y = y;
			bottomRight.y = y;
			bottomMid.y = y;
		} else if (handle == topRight) {
			if (mode != 0) {
				y = topRight.y + (topRight.x - x) / aspectRatio;
				if (y < top) {
					y = top;
					x = topLeft.x + (bottomRight.y - top) * aspectRatio;
				}
			}
			if (x < topLeft.x + minSize)
				return;
			if (y > bottomRight.y - minSize)
				return;

			topRight.x = x;
			bottomRight.x = x;
			rightMid.x = x;

			topRight.y = y;
			topLeft.y = y;
			topMid.y = y;

		} else if (handle == bottomRight) {
			if (mode != 0) {
				y = bottomRight.y + (x - bottomRight.x) / aspectRatio;
				if (y > bottom) {
					y = bottom;
					x = bottomLeft.x + aspectRatio * (bottom - topRight.y);
				}
			}
			if (x < bottomLeft.x + minSize)
				return;
			if (y < topRight.y + minSize)
				return;

			bottomRight.x = x;
			topRight.x = x;
			rightMid.x = x;

			bottomRight.y = y;
			bottomLeft.y = y;
			bottomMid.y = y;
		}

		updateHandles();
	}

	/**
	 * Recompute the midpoints and handle rectangles from the corners. This must follow any corner
	 * change so hit tests and drawing stay in step.
	 */
	void updateHandles() {
		rightMid.x = topRight.x;
		leftMid.x = topLeft.x;
		topMid.y = topLeft.y;
		bottomMid.y = bottomLeft.y;
		leftMid.y = rightMid.y = topLeft.y + (bottomLeft.y - topLeft.y) / 2;
		topMid.x = bottomMid.x = topLeft.x + (topRight.x - topLeft.x) / 2;

		topHandle.set(topMid.x - handleHalfWidth, topMid.y - handleHalfHeight, topMid.x + handleHalfWidth, topMid.y + handleHalfHeight);
		bottomHandle.set(bottomMid.x - handleHalfWidth, bottomMid.y - handleHalfHeight, bottomMid.x + handleHalfWidth, bottomMid.y + handleHalfHeight);
		leftHandle.set(leftMid.x - handleHalfHeight, leftMid.y - handleHalfWidth, leftMid.x + handleHalfHeight, leftMid.y + handleHalfWidth);
		rightHandle.set(rightMid.x - handleHalfHeight, rightMid.y - handleHalfWidth, rightMid.x + handleHalfHeight, rightMid.y + handleHalfWidth);
	}

	// set the resizing mode. If mode is not manual, apply the specific
	// aspect ratio
	public void setModeOption(int option) {
		// Options outside 0-10 keep the current mode, but its ratio is still reapplied.
		if (option >= 0 && option < 11)
			mode = option;

		if (mode == 0) // manual
			aspectRatio = 1;

		if (mode == 1) // 1:1
			aspectRatio = 1;
		else if (mode == 2) // 2:1
			aspectRatio = 2;
		else if (mode == 3) // 1:2
			aspectRatio = .5f;
		else if (mode == 4) // 3:2
			aspectRatio = 1.5f;
		else if (mode == 5) // 2:3
			aspectRatio = 2f / 3f;
		else if (mode == 6) // 4:3
			aspectRatio = 4f / 3f;
		else if (mode == 7) // 3:4
			aspectRatio = .75f;
		else if (mode == 8) // 4:5
			aspectRatio = .8f;
		else if (mode == 9) // 5:7
			aspectRatio = 5f / 7f;
		else if (mode == 10) // 16:9
			aspectRatio = 16f / 9f;

		// Choosing a fixed ratio resets the rectangle; manual mode keeps the current one.
		if (mode != 0) // a fixed aspect ratio is selected
			applyAspectRatio();

		// update the crop region
		postInvalidate();
	}

	// apply the selected aspect ratio to the largest centered rectangle
	private void applyAspectRatio() {

		// Build the largest rectangle of the chosen ratio inside the displayed bitmap, centred
		// along the longer axis. For example, 1000x500 at ratio 1 gives 500x500 starting 250px in.
		topLeft.x = offset;
		topLeft.y = offset;
		bottomLeft.x = offset;
		topRight.y = offset;

		if (cropWidth / cropHeight > aspectRatio) {// width is to be reduced to
			// match only existing
			// height
			topLeft.x = bottomLeft.x = left + (cropWidth - (Math.round(cropHeight * aspectRatio))) / 2;
			bottomLeft.y = bottomRight.y = bottom;
			topRight.x = bottomRight.x = topLeft.x + cropHeight * aspectRatio;
		} else { // height is to be reduced to match existing width
			topRight.y = topLeft.y = top + (cropHeight - (Math.round(cropWidth / aspectRatio))) / 2;
			bottomLeft.y = bottomRight.y = topRight.y + cropWidth / aspectRatio;
			topRight.x = bottomRight.x = right;
		}

		updateHandles();
	}

	// get the left edge of the actual crop region
	public int getLeftIndex() {
		// Map a view coordinate back to source pixels by subtracting the image origin, dividing by
		// scale and multiplying by sampleSize. For example, (136 - 36) / 0.5 * 2 = 400. Negative
		// values become 0; there is no upper clamp.
		int index = sampleSize * Math.round((topLeft.x - left) / scale);
		if (index < 0)
			return 0;
		return index;
	}

	// get the top edge of the actual crop region
	public int getTopIndex() {
		int index = sampleSize * Math.round((topLeft.y - top) / scale);
		if (index < 0)
			return 0;
		return index;
	}

	// get the right edge of the actual crop region
	public int getRightIndex() {
		int index = sampleSize * Math.round((bottomRight.x - left) / scale);
		if (index < 0)
			return 0;
		return index;
	}

	// get the bottom edge of the actual crop region
	public int getBottomIndex() {
		int index = sampleSize * Math.round((bottomRight.y - top) / scale);
		if (index < 0)
			return 0;
		return index;
	}
}
