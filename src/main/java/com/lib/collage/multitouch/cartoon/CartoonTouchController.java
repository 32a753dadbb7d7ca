/*
 * Draws and edits the tilt-shift band over the photo. It keeps one context per mode, so each mode
 * remembers its own transform, and setMode switches the current one. For LINEAR and RADIAL,
 * setMode also starts a fade that CartoonAnimator runs using the frame, alpha and timing fields
 * shared with this class. Touches drag, pinch-zoom and rotate the current transform, which is
 * pushed into the shaders and redrawn. draw composites the masked bitmap through those shaders
 * over the photo that CartoonView has already painted.
 */
package com.lib.collage.multitouch.cartoon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import com.lib.collage.multitouch.cartoon.CartoonContext.TiltMode;

public class CartoonTouchController {
	private static final String TAG = CartoonTouchController.class.getSimpleName();
	View view;
	Bitmap bitmap;
	/**
	 * Both draw and drawMasked apply this scale to the masked bitmap, so it appears at 2.5 times
	 * its own size in each axis.
	 */
	static float scale = 2.5F;

	boolean touching = false;
	Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint animPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint touchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Matrix baseMatrix = new Matrix();
	boolean animating = false;
	int alphaStep;
	int maxAlpha = 230;
	int frame = 0;
	int frameTotal = 51;
	int centerFrame = frameTotal / 2 + 1;
	int frameDelay = 12;
	int fadeWidth = 8;
	int duration = 1500;
	int frameInterval = 50;
	int width;
	int height;
	long lastFrameTime = System.nanoTime();

	CartoonContext noneContext;
	CartoonContext linearContext;
	CartoonContext radialContext;
	CartoonContext currentContext;


	private Runnable animator = new CartoonAnimator(this);

	public CartoonTouchController(View view, Bitmap bitmap, CartoonContext context, int width, int height) {
		this.view = view;
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
		gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		bitmapPaint.setColor(Color.WHITE);
		touchPaint.setColor(0xdfffffff);
		animPaint.setColor(0xdfffffff);

		bitmapPaint.setFilterBitmap(true);

		linearContext = new CartoonContext(TiltMode.LINEAR, width, height);
		radialContext = new CartoonContext(TiltMode.RADIAL, width, height);
		noneContext = new CartoonContext(TiltMode.NONE, width, height);

		// A passed context becomes current and replaces the default of its own mode, so switching
		// away and back keeps it. A NONE context only becomes current.
		if (context != null) {
			currentContext = context;

			if (context.mode == TiltMode.LINEAR) {
				linearContext = context;
			} else if (context.mode == TiltMode.RADIAL) {
				radialContext = context;
			}
		} else {
			currentContext = linearContext;
		}
		gradientPaint.setShader(currentContext.gradientShader);
		fadePaint.setShader(currentContext.fadeShader);

		baseMatrix.reset();
		baseMatrix.postScale(scale,  scale);
	}

	public void setMode(TiltMode mode) {
		if (mode == TiltMode.LINEAR) {
			currentContext = linearContext;
			this.startAnimation();
		} else if (mode == TiltMode.RADIAL) {
			currentContext = radialContext;
			this.startAnimation();
		} else if (mode == TiltMode.NONE) {
			currentContext = noneContext;
		}
		gradientPaint.setShader(currentContext.gradientShader);
		fadePaint.setShader(currentContext.fadeShader);
		view.postInvalidate();
	}

	public void draw(Canvas canvas, Bitmap masked, int maskWidth, int maskHeight) {
		if (currentContext.mode != TiltMode.NONE) {
			// Everything until restoreToCount goes into an offscreen layer the size of the photo,
			// so the DST_IN rect below cuts only the overlay and not the photo beneath it.
			int save = canvas.saveLayer(0, 0, maskWidth, maskHeight,  bitmapPaint, Canvas.ALL_SAVE_FLAG);
			if ((touching == false) && (masked != null) && (!masked.isRecycled())) {
				canvas.drawBitmap(masked, baseMatrix, bitmapPaint);
			}
			// While touching, a flat rect replaces the masked bitmap. While animating, the rect
			// takes its alpha from animPaint, which CartoonAnimator changes each tick.
			if (touching == true) {
				canvas.drawRect(0, 0, maskWidth, maskHeight, touchPaint);
			} else if (animating == true) {
				canvas.drawRect(0,  0,  maskWidth,  maskHeight,  animPaint);
			}
			// DST_IN keeps the layer only as far as the shader's alpha allows. The idle state uses
			// the gradient shader, and touch and animation use the fade shader.
			if ((touching == false) && (animating == false)) {
				canvas.drawRect(0,  0,  maskWidth,  maskHeight, gradientPaint);
			} else {
				canvas.drawRect(0,  0,  maskWidth,  maskHeight, fadePaint);
			}
			canvas.restoreToCount(save);
		}
	}

	/**
	 * Draws the idle state of draw onto any canvas with any context, with no touch or animation
	 * overlay. The bitmap must be non-null and not recycled, because it is drawn without a check.
	 */
	public static void drawMasked(Canvas canvas, Bitmap bitmap, int canvasWidth, int canvasHeight, CartoonContext context) {
		if (context.mode != TiltMode.NONE) {
			Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			bitmapPaint.setFilterBitmap(true);
			int save = canvas.saveLayer(0, 0, canvasWidth, canvasHeight,  bitmapPaint, Canvas.ALL_SAVE_FLAG);
			Matrix scaleMatrix = new Matrix();
			scaleMatrix.postScale(scale,  scale);
			canvas.drawBitmap(bitmap, scaleMatrix,  bitmapPaint);

			Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);		
			maskPaint.setShader(maskPaint.setShader(context.gradientShader));
			maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawRect(0, 0, canvasWidth, canvasHeight, maskPaint);
			canvas.restoreToCount(save);
		}
	}

	/**
	 * With the defaults, alphaStep is 230 / (26 - 8) = 12. Removing pending callbacks first keeps
	 * a single animator chain running even when modes are switched quickly.
	 */
	public void startAnimation() {
		frame = 0;
		alphaStep = maxAlpha / (centerFrame - fadeWidth);
		animating = true;
		view.removeCallbacks(animator);
		view.post(animator);
	}

	/*
	 * Figure out alpha for this frame.  Ramp up until center - fade width, stay on the maximum
	 * through center + fade width, then ramp down towards zero at total frames.
	 */
	int alphaForFrame(int frame)  {
		// Worked with the defaults: frame 10 gives 120, frame 17 jumps straight to 230, and frames
		// 18 to 34 stay at 230. Frame 40 gives (51 - 40) * 12 = 132, and frame 51 gives 0.
		int alpha = 0;
		if (frame == centerFrame - fadeWidth - 1) {
			alpha = maxAlpha; 
		} else if (frame < (centerFrame  - fadeWidth )) {
			alpha = frame * alphaStep;
		} else if (frame > (centerFrame + fadeWidth)) {
			alpha = (frameTotal - frame) * alphaStep;
		} else {
			alpha = maxAlpha;
		}
		return alpha;
	}

	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;
	private int pointerMode = 0;
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	float startDistance = 1F;
	float startAngle;
	float rotation;
	Matrix savedMatrix = new Matrix();
	float pointerCoords[] = new float[4];

	public boolean onTouch(MotionEvent event) {
		// In NONE mode the event is not consumed and nothing moves.
		if (currentContext.mode != TiltMode.NONE) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				touching = true;
				// The transform at touch-down is the base that every later move rebuilds from, so
				// moves do not add up.
				savedMatrix.set(currentContext.metrics);
				startPoint.set(event.getX(),  event.getY());
				pointerMode = MODE_DRAG;
				pointerCoords = null;
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				pointerMode = 0;
				touching = false;
				pointerCoords = null;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				startDistance = spacingOf(event);
				// Pointers 10 px apart or less leave pointerMode unchanged, so no zoom begins, but
				// the start angle is still recorded.
				if (startDistance > 10F) {
					savedMatrix.set(currentContext.metrics);
					computeMidpoint(midPoint, event);
					pointerMode = MODE_ZOOM;
				}
				// rotation
				pointerCoords = new float[4];
				pointerCoords[0] = event.getX(0);
				pointerCoords[1] = event.getX(1);
				pointerCoords[2] = event.getY(0);
				pointerCoords[3] = event.getY(1);
				startAngle = angleOf(event);
				break;

			case MotionEvent.ACTION_MOVE:
				if ((pointerMode != MODE_DRAG) && (pointerMode == MODE_ZOOM) && (event.getPointerCount() == 2)) {
					float distance = spacingOf(event);
					currentContext.metrics.set(savedMatrix);

					// Two fingers, apply zoom
					if (distance > 10F) {
						// create the transformation in the matrix of points
						float scale = distance / startDistance;
						// The scale is the spacing ratio about the pointer-down midpoint, so a
						// spacing of 200 that grows to 300 gives 1.5.
						currentContext.metrics.postScale(scale,  scale,  midPoint.x,  midPoint.y);
					}
					// Include rotation, should be applied at center of rectangle
					if (pointerCoords != null) {
						// Calculate the rotation
						rotation = angleOf(event);
						// rotate
						currentContext.metrics.postRotate(rotation - startAngle,  width / 2,  height / 2);
						// Leaving here skips the translate below, which would otherwise replace
						// the zoom with a drag.
						break;
					}
				}
				// Any other move is a drag: the saved transform is shifted by how far the first
				// pointer is from where the gesture started.
				currentContext.metrics.set(savedMatrix);
				currentContext.metrics.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
				break;
			}
			// The shaders hold their own copy of the local matrix, so the changed transform only
			// shows after applyMetrics.
			currentContext.applyMetrics();
			gradientPaint.setShader(currentContext.gradientShader);
			fadePaint.setShader(currentContext.fadeShader);

			view.postInvalidate();
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param event
	 * @return Figure out the angle between two fingers
	 */
	private float angleOf(MotionEvent event) {
		float dy = event.getY(0) - event.getY(1);
		float dx = event.getX(0) - event.getX(1);
		double radians = Math.atan2(dy,  dx);
		return (float)	Math.toDegrees(radians);
	}

	/**
	 * 
	 * @param event
	 * @return Measure the distance between two points of contact
	 */
	private float spacingOf(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 
	 * @param point
	 * @param event
	 * Figure out midpoint between two points of contact
	 */
	private void computeMidpoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2,  y / 2);
	}
}
