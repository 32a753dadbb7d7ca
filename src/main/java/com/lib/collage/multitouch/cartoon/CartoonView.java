/*
 * Shows the photo scaled to fit a given box, with the controller's band drawn over it. Its size is
 * fixed from the fitted photo. Touches are rescaled into photo pixels before reaching the
 * controller, and a posted CartoonStarter starts the first animation.
 */
package com.lib.collage.multitouch.cartoon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class CartoonView extends View {
	private static final String TAG = CartoonView.class.getSimpleName();
	Bitmap photo;
	Bitmap maskBitmap;
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	int photoWidth;
	int photoHeight;
	float viewWidth;
	float viewHeight;
	float scale = 1.0F;
	int scaledWidth;
	int scaledHeight;
	CartoonTouchController controller;

	public void onDraw(Canvas canvas) {
		if (controller == null) {
			return;
		}
		// After this scale, the photo and the overlay are both drawn in photo pixels, matching the
		// maskWidth and maskHeight passed to the controller.
		canvas.scale(scale, scale);
		canvas.drawBitmap(photo, 0, 0,  bitmapPaint);
		controller.draw(canvas, maskBitmap, photoWidth, photoHeight);

	}

	/*
	 * Measure the view to the scaled bitmap size.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		height *= 0.5;

		// The view always measures exactly the fitted photo size, whatever the parent asks for.
		super.onMeasure(MeasureSpec.makeMeasureSpec(scaledWidth,  MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(scaledHeight,  MeasureSpec.EXACTLY));
	}

	public CartoonView(Context context, Bitmap photo, Bitmap masked, int width, int height, CartoonContext cartoonContext) {
		super(context);
		// Returning here leaves controller null, and onDraw and onTouchEvent then do nothing.
		if (context == null || photo == null) {
			return;
		}
		this.photo = photo;
		maskBitmap = masked;
		photoWidth = photo.getWidth();
		photoHeight = photo.getHeight();
		controller = new CartoonTouchController(this, maskBitmap, cartoonContext, photoWidth, photoHeight);

		viewWidth = width;
		viewHeight = height;
		// Fits the photo inside the box while keeping its aspect ratio: a 2000 by 1500 photo in
		// 1080 by 1920 gives min(0.54, 1.28) = 0.54, so 1080 by 810.
		scale = Math.min(viewWidth / (float) photoWidth, viewHeight / (float) photoHeight);
		scaledWidth = (int) (scale * photoWidth);
		scaledHeight = (int) (scale * photoHeight);
		bitmapPaint.setFilterBitmap(true);
		post(new CartoonStarter(this));
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		if (controller == null) {
			return false;
		}
		// The controller keeps the band in the photo's pixels, which onDraw scales by scale.
		MotionEvent photoEvent = MotionEvent.obtain(event);
		Matrix toPhoto = new Matrix();
		// With scale 0.54, a touch at (540, 405) becomes (1000, 750) in the photo.
		toPhoto.setScale(1 / scale, 1 / scale);
		photoEvent.transform(toPhoto);
		boolean handled = controller.onTouch(photoEvent);
		// The copy came from obtain, so it is recycled here, while the original event stays with
		// the caller.
		photoEvent.recycle();
		return handled;
	}




}
