/*
 * Lays out, draws, edits and exports a photo collage as a single custom view. The pages list holds
 * one piece array per template layout, and pieceScores and slotLists hold one entry per page in
 * the same order. activity.bitmaps and activity.blurParameters are indexed like the pieces, so
 * every swap, reorder or removal rewrites them together. centerContent must set originX and
 * originY before pieces are built. pieceScores must be filled before applyPieceSpacing,
 * computeScale or buildSlotLists read them. Touch input drives selection, free-mode drag, rotate
 * and scale, and grid-mode slot dragging, and saveBitmap redraws the same layers into a JPEG file.
 */
package com.lib.collage.multitouch.collageact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Environment;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lib.collage.multitouch.edit.BitmapBlurCache;
import com.lib.collage.multitouch.edit.BlurParameter;
import com.lib.collage.multitouch.filter.FilterActivitys1;
import com.lib.collage.multitouch.helper.LayoutConfig;
import com.lib.collage.multitouch.sticker.RotationGestureDetector;
import com.lib.collage.multitouch.sticker.RotationListener;
import com.lib.collage.multitouch.sticker.StickerItem;
import com.lib.collage.multitouch.sticker.StickerView;
import com.lib.collage.multitouch.template.GridTemplates;
import com.lib.collage.multitouch.template.TemplateLink;
import com.lib.collage.multitouch.text.TextData;
import com.lib.collage.multitouch.text.TextStickerResources;
import com.lib.collage.multitouch.text.TextStickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

class CollageGridView extends View {

   /**
    * Host screen whose fields (bitmaps, seek bar, panels, pending flags) this view reads and
    * writes directly.
    */
   final GridActivity activity;

   private GestureDetectorCompat gestureDetector;

   private ScaleGestureDetector scaleDetector;

   /**
    * Installed in the activity's RotationGestureDetector, which onTouchEvent feeds only in free
    * mode.
    */
   RotationListener editListener;

   /**
    * ID of the pointer in use
    */
   private int activePointerId;

   /**
    * The bounds of the selected piece.
    */
   RectF selectionRect;

   /**
    * Last position of the active pointer.
    */
   float touchDownX, touchDownY;

   /**
    * Offset of the pointer from the content origin while dragging a slot.
    */
   float dragOffsetX, dragOffsetY;

   /**
    * The current spacing value between pieces.
    */
   float pieceSpacing;

   /**
    * Corner radius last given to setCornerRadius; relayout and selectPage pass it in again so the
    * CornerPathEffect is rebuilt.
    */
   float cornerRadius;

   /**
    * The width and the height of the collage gridview on the screen
    */
   int canvasWidth, canvasHeight;

   /**
    * A quarter of the on-screen content size, computed in onDraw; in mode 2 it sets the step
    * between the nested frames.
    */
   float contentWidth, contentHeight;

   /**
    * The current page of the collage templates.
    */
   int currentPage;

   /**
    * The zoom matrix of the collage content.
    */
   Matrix contentMatrix;

   /**
    * Uniform zoom factor last computed by applyZoom; saveBitmap reuses it so the export matches
    * the screen zoom.
    */
   float contentScale;

   /**
    * 0: square collage, 1: collage with the aspect ratio of the first photo.
    */
   int modeFlag;

   /**
    * 0: plain background, 1: background bitmap, 2: background bitmap with
    * nested frames.
    */
   int mode;

   /**
    * The background bitmap of the gridview when mode is 1 or 2.
    */
   Bitmap sourceBitmap;

   /**
    * All the collage pages of the current template set.
    */
   List pages;

   Paint bitmapPaint;

   Paint selectionFillPaint;

   Paint selectionPaint;

   /**
    * The paint for the fill of the slot handles.
    */
   Paint circlePaint;

   Paint backgroundPaint;

   Paint strokeBorderPaint;

   Paint borderPaint;

   /**
    * Quarter rectangles of the initial view size, set up in the constructor.
    */
   RectF topRightRect, topLeftRect, bottomRightRect, bottomLeftRect;

   /**
    * On-screen content area, from origin to origin plus view width times scaleX or scaleY; onDraw
    * clips to it.
    */
   RectF contentRect;

   /**
    * Reusable destination rectangle for the background bitmap in onDraw, so no RectF is allocated
    * per frame.
    */
   RectF cachedBounds;

   /**
    * Finger position at the last applied free-mode scale step; the next step's ratio is measured
    * against it.
    */
   PointF lastTouchPoint;

   /**
    * Number of nested background frames drawn in mode 2; it must not exceed the length of
    * cellRects.
    */
   int cellCount;
   RectF[] cellRects;

   /**
    * Last value given to applyZoom, reused by selectPage when it re-zooms a new page.
    */
   int sizeProgress;

   /**
    * Zoom progress saved when applyMode switches to photo ratio, restored when it switches back to
    * square.
    */
   int defaultProgress;

   /**
    * First animation frame that counts back down; 31 / 2 + 1 gives 16.
    */
   int turnFrame;

   /**
    * Seek-bar progress captured by scheduleRedraw, the base that frameProgress adds to.
    */
   int savedProgress;

   /**
    * Zoom matrix and frame state copied or reset by scheduleRedraw before the posted runnable
    * starts.
    */
   Matrix lastMatrix;
   boolean animating;
   int animFrame;
   int frameDuration;
   int frameCount;

   Bitmap[] cachedBitmaps;

   CollagePiece pendingPiece;

   /**
    * The two-finger rotation already applied to pendingPiece; see RotateListener.
    */
   float lastRotation;

   /**
    * Bitmap drawn on top of the pieces.
    */
   Bitmap overlayBitmap;

   /**
    * The rectangle bound to draw {@link #overlayBitmap} on.
    */
   RectF overlayRect;

   /**
    * The part of {@link #sourceBitmap} that is drawn as background.
    */
   Rect sourceRect;

   Rect tempRect;

   private Runnable redrawRunnable;

   /**
    * The smallest piece score of each page.
    */
   ArrayList pieceScores;

   /**
    * The fill image of the background.
    */
   Bitmap fillBitmap;

   int frameDelay;

   /**
    * Draggable slot handles of each page.
    */
   ArrayList slotLists;

   long startNanos;

   /**
    * Center of the selected free-mode piece as x, y, used as the pivot for rotate and scale drags.
    */
   float[] handlePoints;

   /**
    * Selection at the last ACTION_DOWN; comparing it with the new selection lets a second tap in
    * border mode deselect.
    */
   int lastSelected;
   Matrix baseMatrix;
   float scaleX;
   float scaleY;
   final float maxZoom;
   /**
    * Free-mode scale below which a rotate-handle drag may only enlarge the piece.
    */
   float minScale;
   float currentScale;
   boolean rotating;
   boolean scaling;

   /**
    * Index of the selected piece in the current page, or -1 when nothing is selected.
    */
   int selectedPiece;
   float[] matrixBuffer;
   Matrix handleMatrix;
   Bitmap rotateHandleBitmap;
   float[] tmpMatrixValues;
   float[] matrixValues;
   /**
    * True while a free-mode rotation is locked to a right angle; passed to the piece's draw call.
    */
   boolean snapped;
   /**
    * Finger angle around the piece center at the previous rotate step, negated from
    * ImageUtils.calculateAngle.
    */
   private float startAngle;
   float handleRadius;
   float longPressTime;

   BitmapBlurCache blurHelper;

   /**
    * Screen position of the content's top-left corner, set by centerContent and passed to every
    * piece.
    */
   int originX, originY;

   @SuppressLint("NewApi")
   public CollageGridView(GridActivity activity, Context context, int width,
                          int height) {
      // Defaults are assigned before any method runs, because rebuildPages and centerContent read
      // several of them.
      super(context);
      this.activity = activity;
      savedProgress = 0;
      animating = false;
      animFrame = 0;
      frameDuration = 50;
      frameCount = 31;
      // With 31 frames the count turns at frame 16, so frameProgress rises for 16 frames and falls
      // for the rest.
      turnFrame = frameCount / 2 + 1;
      // Runnable posted by scheduleRedraw; it receives this view so it can step the frame fields.
      redrawRunnable = new RotationAnimator(this);
      cachedBounds = new RectF();
      contentWidth = 120;
      contentHeight = 120;
      cornerRadius = 0;
      currentPage = 0;
      contentRect = new RectF();
      frameDelay = 10;
      baseMatrix = new Matrix();
      strokeBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      slotLists = new ArrayList();
      defaultProgress = 0;
      pieceSpacing = 0;
      bitmapPaint = new Paint();
      circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      handleRadius = 45;
      tempRect = new Rect();
      selectedPiece = -1;
      pages = new ArrayList();
      contentMatrix = new Matrix();
      contentScale = 1f;
      pieceScores = new ArrayList();
      startNanos = System.nanoTime();
      modeFlag = 0;
      scaleX = 1f;
      scaleY = 1f;
      cellRects = new RectF[]{new RectF(), new RectF(), new RectF(), new RectF()};
      cellCount = 4;
      handleMatrix = new Matrix();
      borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      activePointerId = MotionEvent.INVALID_POINTER_ID;
      lastTouchPoint = new PointF();
      startAngle = 0;
      minScale = .1f;
      rotating = false;
      scaling = false;
      snapped = false;
      matrixValues = new float[9];
      currentScale = 1f;
      tmpMatrixValues = new float[9];
      longPressTime = 0;
      maxZoom = 4f;
      editListener = new RotateListener(this);
      matrixBuffer = new float[9];
      mode = 0;
      sourceRect = new Rect();

      selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      selectionPaint.setColor(0xFF0000FF);
      selectionPaint.setStyle(Paint.Style.STROKE);
      canvasWidth = width;
      canvasHeight = height;
      // Stroke and handle sizes scale with view width; for example a 1080-pixel width gives a 7.5
      // stroke and a handle radius of about 37, replacing the 45 set above.
      selectionPaint.setStrokeWidth(canvasWidth / 144f);
      handleRadius = canvasWidth / 29f;
      selectionFillPaint = new Paint();
      selectionFillPaint.setColor(0xFFFF0000);

      baseMatrix.reset();
      strokeBorderPaint.setStyle(Paint.Style.STROKE);
      strokeBorderPaint.setColor(0xFF12173D);
      strokeBorderPaint.setStrokeWidth(canvasWidth / 240f);
      topLeftRect = new RectF(0 * width, 0 * height, width * .5f, height
            * .5f);
      topRightRect = new RectF(width * .5f, 0 * height, width * 1f, height
            * .5f);
      bottomLeftRect = new RectF(0 * width, height * .5f, width * .5f, height
            * 1f);
      bottomRightRect = new RectF(width * .5f, height * .5f, width * 1f, height
            * 1f);

      Path topLeft = new Path();
      Path topRight = new Path();
      Path bottomLeft = new Path();
      Path bottomRight = new Path();

      topLeft.addRect(topLeftRect, Path.Direction.CCW);
      topRight.addRect(topRightRect, Path.Direction.CCW);
      bottomLeft.addRect(bottomLeftRect, Path.Direction.CCW);
      bottomRight.addRect(bottomRightRect, Path.Direction.CCW);

      // Tap and pinch detectors get every touch event first in onTouchEvent, before the view's own
      // handling.
      gestureDetector = new GestureDetectorCompat(context,
            new TapListener(this));
      scaleDetector = new ScaleGestureDetector(context,
            new ScaleListener(this));

      activity.gestureEvent = new RotationGestureDetector(editListener);
      // Origins must be known before rebuildPages, as each CollagePiece is built with originX and
      // originY.
      centerContent();

      // backgroundPaint is created again here, so the plain background starts as opaque white with
      // no shader.
      backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      backgroundPaint.setColor(0xFFFFFFFF);
      // One page is built per template layout for the current photo count; grid mode also applies
      // default spacing, zoom and slot handles.
      rebuildPages(activity.bitmaps.length, width, height);
      borderPaint.setColor(0xFF444444);
      // A background chosen before this view existed is applied now, unblurred when
      // activity.backgroundRadius is 0; the flag is cleared only when that bitmap is usable.
      if (activity.pendingBackground) {
         if (activity.backgroundSource != null && activity.backgroundSource.bitmap != null
               && !activity.backgroundSource.bitmap.isRecycled()) {
            loadSourceBitmap(activity.backgroundRadius, false);
            mode = 1;
            invalidate();
            activity.pendingBackground = false;
         }
      }

      // Decoded last; onDraw needs it to draw the slot handles.
      rotateHandleBitmap = BitmapFactory.decodeResource(getResources(),
            R.drawable.btn_clg_double_arraow);

   }

   /**
    * Flips between square and photo-ratio layout, then lets the activity refresh its controls.
    */
   public void toggleMode() {
      modeFlag = modeFlag == 0 ? 1 : 0;
      applyMode();
      activity.refreshState(activity.getState());
   }

   /**
    * Each mode sets the aspect ratio first, because relayout derives scaleX and scaleY from it.
    * Example: a 1600 x 1200 first photo gives ratioWidth 1.333, so scaleY becomes 0.75.
    */
   public void applyMode() {
      if (modeFlag == 0) {
         activity.ratioWidth = 1.f;
         activity.ratioHeight = 1.f;
         relayout(activity.screenWidth, activity.screenHeight);

         // Back in square mode, the saved zoom comes back only if the seek bar still reads 0, as
         // photo-ratio mode left it.
         if (activity.sizeSeekBar.getProgress() == 0) {
            applyZoom(0, contentMatrix, defaultProgress, true);
            Log.e(GridActivity.TAG, "oldSizeProgress " + defaultProgress);
            activity.sizeSeekBar.setProgress(defaultProgress);
         }

      } else if (modeFlag == 1) {
         activity.ratioWidth = (float) activity.bitmaps[0].getWidth()
               / activity.bitmaps[0].getHeight();
         activity.ratioHeight = 1.f;
         relayout(activity.screenWidth, activity.screenHeight);
         // Keeps the square-mode zoom so a later switch back can restore it.
         defaultProgress = sizeProgress;
         applyZoom(0, contentMatrix, getResources().getInteger(R.integer.default_ssize_value), true);
         activity.sizeSeekBar.setProgress(0);
      }
      invalidate();
   }

   /**
    * Centers the content horizontally and, between the top and bottom bars, vertically. Example:
    * screen width 1000 and scaleX 0.625 give originX (1000 - 625) / 2 = 187.
    */
   private void centerContent() {
      PointF point = computeAspectScale();
      originX = (int) ((activity.screenWidth - point.x * activity.screenWidth) / 2.0f);
      originY = (int) (activity.topBarHeight + (activity.screenHeight - activity.bottomBarHeight - point.y
            * activity.screenWidth) / 2.0f);
   }

   /**
    * Save the collage bitmap to file.
    */
   final String saveBitmap(final int width, final int height) {

      String selectedPath;

      // Both sizes come from the width argument, matching onDraw, where the content is the view
      // width times scaleX by the view width times scaleY.
      final int targetWidth = (int) (width * activity.gridView.scaleX);
      final int targetHeight = (int) (width * activity.gridView.scaleY);

      final int limit = Math.max(targetWidth, targetHeight);
      // The output is resized so its longer side equals the limit from
      // ImageUtils.computeSampleLimit; factor is that limit over the larger of the two sizes.
      float factor = (float) ImageUtils.computeSampleLimit(activity.exportContext, 1500.0F) / limit;

      int saveWidth = (int) (targetWidth * factor);
      int saveHeight = (int) (targetHeight * factor);

      // If the limit makes a side round to 0 or less, the unscaled size is used for that side.
      if (saveWidth <= 0)
         saveWidth = targetWidth;
      if (saveHeight <= 0)
         saveHeight = targetHeight;

      Bitmap exportBitmap = Bitmap.createBitmap(saveWidth, saveHeight,
            Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(exportBitmap);
      CollageRow page = (CollageRow) pages.get(currentPage);

      Matrix tempMatrix = new Matrix();
      tempMatrix.reset();
      // Background layers are drawn in unscaled collage units and shrunk or grown by factor here.
      tempMatrix.preScale(factor, factor);
      canvas.setMatrix(tempMatrix);

      if (mode == 0) { // plain background
         canvas.drawRect(0, 0, targetWidth, targetHeight, backgroundPaint);
      }

      if (sourceBitmap != null && !sourceBitmap.isRecycled()
            && (mode == 1 || mode == 2)) {
         if (mode == 2) {
            // The nested frames are inset by a quarter of the size divided by cellCount + 1 per
            // step. Example: 1000 wide with 4 frames gives insets of 50, 100, 150 and 200.
            float offsetX = ((float) targetWidth) / 4.f
                  / (1.f + (float) cellCount);
            float offsetY = ((float) targetHeight) / 4.f
                  / (1.f + (float) cellCount);
            for (int i = 0; i < cellCount; i++) {
               cellRects[i].set(offsetX * (i + 1), offsetY * (i + 1),
                     targetWidth - offsetX * (i + 1),
                     targetHeight - offsetY * (i + 1));
            }
         }

         RectF baseRect = new RectF(0, 0, targetWidth, targetHeight);
         if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            canvas.drawBitmap(sourceBitmap, sourceRect, baseRect, bitmapPaint);
         }
         if (mode == 2) {
            for (int i = 0; i < cellCount; i++) {
               if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                  canvas.drawBitmap(sourceBitmap, sourceRect, cellRects[i],
                        bitmapPaint);
               }
            }
         }
      }

      // Pieces are drawn in screen coordinates, so the content zoom is applied around the output's
      // center and the screen origin is removed.
      tempMatrix.postScale(contentScale, contentScale, saveWidth / 2f,
            saveHeight / 2f);
      tempMatrix.preTranslate(-originX, -originY);
      canvas.setMatrix(tempMatrix);

      // Pieces are drawn into an offscreen layer whose id they receive, so their drawing can blend
      // within this layer.
      int layerId = canvas.saveLayer(-width / contentScale, -height
            / contentScale, originX + width / contentScale, originY
            + height / contentScale, null,
            Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                  | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                  | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                  | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

      for (int i = 0; i < page.pieces.length; i++) {
         boolean isMain = false;
         if (i == page.getMainIndex()) {
            isMain = true;
         }
         // Free-mode pieces draw with selection and snapping turned off; grid pieces get the
         // layer, main-piece flag, export flag and whether the page has a single piece.
         if (activity.isFreeMode) {
            page.pieces[i].draw(canvas, saveWidth, saveHeight, false,
                  false);
         } else {
            page.pieces[i].draw(canvas, saveWidth, saveHeight, layerId,
                  isMain, true, page.pieces.length == 1);
         }
      }

      // draw stickers
      if (activity.emojiFrame != null) {
         for (int i = 0; i < activity.emojiFrame.getChildCount(); i++) {
            // Each sticker uses its own screen matrix, shifted by the origin and scaled by factor;
            // the content zoom is not applied to stickers.
            Matrix matrix = new Matrix();
            View view = activity.emojiFrame.getChildAt(i);

            if (view instanceof StickerView) {
               StickerView stickerView = (StickerView) view;
               StickerItem stickerItem = stickerView.getStickerData();

               matrix.set(stickerItem.getMatrix());
               matrix.postTranslate(-originX, -originY);
               matrix.postScale(factor, factor);
               canvas.setMatrix(matrix);
               // A sticker with no usable bitmap is skipped.
               if (stickerView.bitmap != null
                     && !stickerView.bitmap.isRecycled()) {
                  canvas.drawBitmap(stickerView.bitmap, stickerItem.srcRect,
                        stickerItem.dstRect, stickerView.paint);
               }
            } else if (view instanceof TextStickerView) {
               TextStickerView textView = (TextStickerView) view;
               TextData textData = textView.getTextData();

               // A text sticker whose matrix is empty keeps the identity matrix before the origin
               // and factor are applied.
               if (!textData.isMatrixEmpty()) {
                  matrix.set(textData.getMatrix());
               }

               matrix.postTranslate(-originX, -originY);
               matrix.postScale(factor, factor);
               canvas.setMatrix(matrix);

               TextStickerResources.drawText(canvas, textData,
                     canvasWidth);
            }

         }
      }

      // Composites the piece layer and stickers back onto the export bitmap.
      canvas.restoreToCount(layerId);

      // The file name uses the current time in milliseconds, and the parent folders are created
      // first so the stream can open.
      selectedPath = Environment.getExternalStorageDirectory().toString()
            + activity.getString(R.string.saved_path)
            + String.valueOf(System.currentTimeMillis()) + ".jpg";
      new File(selectedPath).getParentFile().mkdirs();

      // Write errors are printed, and the path comes back null, as the file was not written.
      try (OutputStream out = new FileOutputStream(selectedPath)) {
         exportBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
         out.flush();
      } catch (FileNotFoundException e) {
         e.printStackTrace();
         selectedPath = null;
      } catch (IOException e) {
         e.printStackTrace();
         selectedPath = null;
      }

      // The export bitmap is recycled whether or not the write succeeded.
      exportBitmap.recycle();

      return selectedPath;
   }

   /**
    * Rebuild all the pages using the templates for n photos.
    */
   private void rebuildPages(int n, int width, int height) {
      // pages and pieceScores are refilled together, one entry per layout, so their indices keep
      // matching.
      pages.clear();
      pieceScores.clear();

      // Templates are made for a width-by-width square; relayout later fits them to the real
      // aspect ratio.
      GridTemplates grid = GridTemplates.create(n, width, width, activity.isFreeMode);
      // Every page's array gets the first layout's cell count, while only the first n entries
      // receive pieces.
      int pieceCount = grid.layouts.get(0).cellPoints.size();

      for (int i = 0; i < grid.layouts.size(); i++) {
         CollagePiece[] pieces = new CollagePiece[pieceCount];
         for (int j = 0; j < n; j++) {
            boolean linked = false;
            int linkedIndex = -1;
            // When several links name the same piece, the last one in the list sets linkedIndex.
            if (grid.layouts.get(i).links != null
                  && !grid.layouts.get(i).links.isEmpty()) {

               for (TemplateLink link : grid.layouts
                     .get(i).links) {
                  if (j == link.pieceIndex) {
                     linkedIndex = link.linkedIndex;
                     linked = true;
                  }
               }
            }

            // Linked pieces get no clip and the index of the piece they follow. Unlinked pieces
            // get the layout's clip for slot j, with 4 for the layout's main index and 1
            // otherwise.
            if (linked) {
               pieces[j] = new CollagePiece(grid.layouts.get(i).cellPoints
                     .get(j), activity.bitmaps[j], null, originX, originY,
                     activity.isFreeMode, j, false, activity.pieceStyle,
                     activity.pieceShape, canvasWidth, grid.layouts
                           .get(i).getStyle(), linkedIndex, width, width);

               if (activity.isFreeMode) {
                  pieces[j].setFreeStyle(activity.freeStyle);
               }

            } else {
               pieces[j] = new CollagePiece(grid.layouts.get(i).cellPoints
                     .get(j), activity.bitmaps[j], grid.layouts.get(i)
                     .getClip(j), originX, originY, activity.isFreeMode, j, false,
                     activity.pieceStyle, activity.pieceShape, canvasWidth,
                     j == grid.layouts.get(i).getMainIndex() ? 4 : 1,
                     grid.layouts.get(i).getStyle(), width, width);
               if (activity.isFreeMode) {
                  pieces[j].setFreeStyle(activity.freeStyle);
               }
            }
         }
         // The page's smallest piece score scales later spacing, zoom and slot-drag limits for
         // that page.
         pieceScores.add(Float.valueOf(minimumScore(pieces)));
         CollageRow page = new CollageRow(pieces);

         page.joints = grid.layouts.get(i).joints;
         page.setMainIndex(grid.layouts.get(i).getMainIndex());

         pages.add(page);
      }

      // Grid layouts with more than one photo get default spacing on every page and a score-based
      // zoom; a single photo gets the plain linear zoom.
      if (!activity.isFreeMode) {
         if (n != 1) {
            for (int i = 0; i < pages.size(); i++) {
               applyPieceSpacing(i, getResources().getInteger(R.integer.default_space_value), false);
            }
            applyZoom(0, contentMatrix, getResources().getInteger(R.integer.default_ssize_value), true);

         } else if (activity.bitmaps.length == 1) {
            applyZoom(0, contentMatrix, getResources().getInteger(R.integer.default_ssize_value), false);
         }
      }

      if (!activity.isFreeMode) {
         // Handles are built for the current aspect by scaling the width by scaleX and scaleY.
         buildSlotLists((int) (width * this.scaleX),
               (int) (width * this.scaleY));
      }
   }

   /**
    * Extract a slot list from all pieces in collage.
    */
   void buildSlotLists(int width, int height) {
      // Rebuilds one SlotList per page from copies of each piece's corner point lists, keeping
      // slotLists index-aligned with pages.
      if (slotLists == null) {
         slotLists = new ArrayList();
      }
      slotLists.clear();

      for (int i = 0; i < pages.size(); i++) {
         CollageRow page = (CollageRow) pages.get(i);
         ArrayList cells = new ArrayList();
         for (int j = 0; j < page.pieces.length; j++) {
            cells.add(new ArrayList());
            for (int k = 0; k < page.pieces[j].points.length; k++) {
               ((ArrayList) cells.get(j))
                     .add(page.pieces[j].points[k]);
            }
         }
         SlotList list = new SlotList(cells, width, height, ((CollageRow) pages
               .get(i)).joints);
         list.init();
         // Dragging a slot is bounded by half of the page's smallest piece score.
         list.minSpacing = (Float) pieceScores.get(i) / 2.0f;
         slotLists.add(list);
      }
   }

   /**
    * Sets the fit mode of the selected piece on the current page and returns what setFitMode
    * returns; -1 means nothing is selected.
    */
   final int getCellIndex(int fitMode) {
      int index;
      if (selectedPiece < 0) {
         return -1;
      } else {
         index = ((CollageRow) pages.get(currentPage)).pieces[selectedPiece]
               .setFitMode(fitMode);
         invalidate();
         activity.refreshState(activity.getState());
         return index;
      }
   }

   /**
    * Resets each piece on each page, not only the current one.
    */
   final void resetAllPieces() {
      for (int i = 0; i < pages.size(); i++) {
         for (int j = 0; j < ((CollageRow) pages.get(i)).pieces.length; j++) {
            ((CollageRow) pages.get(i)).pieces[j].reset();
         }
      }
   }

   /**
    * Remove the photo at the given index and rebuild the pages for the rest.
    */
   private void removePage(int index, int width, int height) {
      // Page 0's pieces stand for the photo order; all pages hold the photos at the same indices.
      CollagePiece[] oldPieces = ((CollageRow) pages.get(0)).pieces;
      if (index < 0 || index >= ((CollageRow) pages.get(0)).pieces.length) {
         return;
      }

      int n = ((CollageRow) pages.get(0)).pieces.length - 1;

      Bitmap[] pictures = new Bitmap[n];
      Bitmap[] originals = new Bitmap[n];

      int kept = 0;

      // Copies every index except the removed one into the shorter arrays. pictures takes the
      // bitmap each piece displays and originals takes activity.bitmaps.
      for (int j = 0; j < pictures.length + 1; j++) {
         if (j != index) {
            pictures[kept] = ((CollageRow) pages.get(0)).pieces[j]
                  .getBitmap();
            originals[kept] = activity.bitmaps[j];
            kept++;
         }
      }
      // The removed photo's bitmaps are recycled before the pages that drew them are dropped.
      activity.bitmaps[index].recycle();
      ((CollageRow) pages.get(0)).pieces[index].getBitmap().recycle();

      pages.clear();
      pieceScores.clear();

      GridTemplates grid = GridTemplates.create(n, width, width, activity.isFreeMode);
      int pieceCount = grid.layouts.get(0).cellPoints.size();

      // activity.bitmaps must shrink before the loop, because linked pieces read their bitmap from
      // it by the new index.
      activity.bitmaps = originals;

      for (int i = 0; i < grid.layouts.size(); i++) {
         CollagePiece[] pieces = new CollagePiece[pieceCount];
         for (int j = 0; j < pictures.length; j++) {
            boolean linked = false;
            int linkedIndex = -1;
            if (grid.layouts.get(i).links != null
                  && !grid.layouts.get(i).links.isEmpty()) {

               for (TemplateLink link : grid.layouts
                     .get(i).links) {
                  if (j == link.pieceIndex) {
                     linkedIndex = link.linkedIndex;
                     linked = true;
                  }
               }
            }
            if (linked) {
               pieces[j] = new CollagePiece(grid.layouts.get(i).cellPoints
                     .get(j), activity.bitmaps[j], null, originX, originY,
                     activity.isFreeMode, j, false, activity.pieceStyle,
                     activity.pieceShape, canvasWidth, grid.layouts
                           .get(i).getStyle(), linkedIndex, width, width);
               if (activity.isFreeMode) {
                  pieces[j].setFreeStyle(activity.freeStyle);
               }

            } else {
               // Unlinked pieces reuse the bitmap the old piece displayed, passing true where
               // rebuildPages passed false.
               pieces[j] = new CollagePiece(grid.layouts.get(i).cellPoints
                     .get(j), pictures[j], grid.layouts.get(i)
                     .getClip(j), originX, originY, activity.isFreeMode, j, true,
                     activity.pieceStyle, activity.pieceShape, canvasWidth,
                     j == grid.layouts.get(i).getMainIndex() ? 4 : 1,
                     grid.layouts.get(i).getStyle(), width, width);
               if (activity.isFreeMode) {
                  pieces[j].setFreeStyle(activity.freeStyle);
               }

            }

         }

         // Matrices shift down past the removed slot. Example: removing index 1 of 4 maps old
         // pieces 0, 2, 3 to new indices 0, 1, 2.
         if (activity.isFreeMode) {
            // keep the free-mode transforms of the remaining photos
            for (int j = 0; j < oldPieces.length; j++) {

               if (j < index) {
                  pieces[j].matrix.set(oldPieces[j].matrix);
               }
               if (j > index) {
                  pieces[j - 1].matrix.set(oldPieces[j].matrix);
               }
            }
         }
         CollageRow page = new CollageRow(pieces);

         page.joints = grid.layouts.get(i).joints;
         page.setMainIndex(grid.layouts.get(i).getMainIndex());

         pages.add(page);
         pieceScores.add(Float.valueOf(minimumScore(pieces)));
      }

      // The first layout is shown again and the template adapter is switched to the presets for n
      // photos.
      currentPage = 0;
      activity.templateAdapter.selectedPosition = 0;
      activity.templateAdapter.setColors(GridTemplates.presets[n - 1]);
      activity.templateAdapter.notifyDataSetChanged();

      if (!activity.isFreeMode) {
         relayout(width, height);
      }

      clearSelection();
      invalidate();

      if (pictures.length == 1) {
         activity.onSinglePhoto();
      }

      // A lone remaining photo gets zero spacing, and in grid mode the default zoom if none had
      // been applied.
      if (n == 1) {
         applyPieceSpacing(0, 0, false);
         if (contentScale == 1 && !activity.isFreeMode) {
            applyZoom(0, contentMatrix, getResources().getInteger(R.integer.default_ssize_value), true);
         }
      }

      if (!activity.isFreeMode) {
         buildSlotLists((int) (width * this.scaleX),
               (int) (width * this.scaleY));
      }

   }

   /**
    * Smallest getScore over the array; pieces[0] seeds the minimum, so an empty array or a null
    * entry throws.
    */
   public float minimumScore(final CollagePiece[] pieces) {
      float minimum = pieces[0].getScore();
      for (int i = 0; i < pieces.length; i++) {
         float score = pieces[i].getScore();
         if (score < minimum) {
            minimum = score;
         }
      }
      return minimum;
   }

   /**
    * Fits every page to a new width after an aspect change, reusing the existing pieces and
    * bitmaps.
    */
   final void relayout(int newWidth, int newHeight) {
      int n = ((CollageRow) pages.get(0)).pieces.length;
      PointF point = computeAspectScale();
      centerContent();
      // Templates are generated at the content size, newWidth times scaleX by newWidth times
      // scaleY.
      GridTemplates grid = GridTemplates.create(
            n, (int) (point.x * newWidth),
            (int) (newWidth * point.y), activity.isFreeMode);

      // Scores are recomputed before applyPieceSpacing runs, since spacing is scaled by the page's
      // score.
      pieceScores.clear();
      for (int i = 0; i < pages.size(); i++) {
         if (n == 1) {
            ((CollageRow) pages.get(i)).pieces[0]
                  .update(grid.layouts.get(i).cellPoints.get(0), null,
                        originX, originY, activity.isFreeMode, 0,
                        (int) (point.x * newWidth),
                        (int) (newWidth * point.y));
         } else {
            for (int j = 0; j < n; j++) {
               ((CollageRow) pages.get(i)).pieces[j]
                     .update(grid.layouts.get(i).cellPoints.get(j), null,
                           originX, originY, activity.isFreeMode, j,
                           (int) (point.x * newWidth),
                           (int) (newWidth * point.y));
            }
         }
         pieceScores.add(Float.valueOf(minimumScore(((CollageRow) pages.get(i)).pieces)));
         applyPieceSpacing(i, pieceSpacing, false);
         // Grid pieces are refit with fit mode 1 to their new cells.
         if (!activity.isFreeMode) {
            for (int j = 0; j < ((CollageRow) pages.get(i)).pieces.length; j++) {
               ((CollageRow) pages.get(i)).pieces[j]
                     .setFitMode(1);
            }
         }
      }
      // Only the current page gets the corner effect now; selectPage applies it to other pages
      // when they are shown.
      setCornerRadius(cornerRadius);

      // The background crop is recomputed because the collage aspect ratio may have changed.
      if (sourceBitmap != null) {
         updateSourceRect(sourceBitmap.getWidth(),
               sourceBitmap.getHeight());
      }

      if (!activity.isFreeMode) {
         buildSlotLists((int) (newWidth * point.x),
               (int) (newWidth * point.y));
      }
      postInvalidate();
      activity.refreshState(activity.getState());
   }

   /**
    * Sets scaleX and scaleY from the activity ratio. In grid mode height is capped at 1.25 times
    * width. Example: ratioWidth 0.5 gives scaleY 2, capped to scaleX 0.625 and scaleY 1.25;
    * ratioWidth 2 gives scaleX 1 and scaleY 0.5.
    */
   PointF computeAspectScale() {

      scaleY = 1.f;
      scaleX = 1.f;
      scaleY = activity.ratioHeight / activity.ratioWidth;

      // the collage height is limited to 1.25 times its width
      if (!activity.isFreeMode && scaleY > 1.25f) {
         scaleX = 1.25f / scaleY;
         scaleY = 1.25f;
      }
      return new PointF(scaleX, scaleY);
   }

   /**
    * The bitmap is set on the selected index of every page so the photo stays the same when pages
    * change.
    */
   void setSelectedBitmap(Bitmap bitmap) {
      if (selectedPiece >= 0) {
         for (int i = 0; i < pages.size(); i++) {
            ((CollageRow) pages.get(i)).pieces[selectedPiece].setBitmap(bitmap, true);
         }
      }
   }

   /**
    * Stores a copy of the parameter, indexed like activity.bitmaps.
    */
   void setSelectedBlur(BlurParameter parameter) {
      if (selectedPiece >= 0) {
         activity.blurParameters[selectedPiece] = new BlurParameter(parameter);
      }
   }

   final void swapPieces(int i, int j) {
      // Both bitmaps are read from page 0 before any page is changed, as the loop overwrites them.
      Bitmap bitmapI = ((CollageRow) pages.get(0)).pieces[i].getBitmap();
      Bitmap bitmapJ = ((CollageRow) pages.get(0)).pieces[j].getBitmap();

      for (int p = 0; p < pages.size(); p++) {
         ((CollageRow) pages.get(p)).pieces[i].setBitmap(bitmapJ, false);
         ((CollageRow) pages.get(p)).pieces[i]
               .setFitMode(1);

         ((CollageRow) pages.get(p)).pieces[j].setBitmap(bitmapI, false);
         ((CollageRow) pages.get(p)).pieces[j]
               .setFitMode(1);
      }

      // The photo and blur arrays are swapped too, so each index still names the same photo in
      // every array.
      Bitmap tmp = activity.bitmaps[i];
      activity.bitmaps[i] = activity.bitmaps[j];
      activity.bitmaps[j] = tmp;

      BlurParameter parameter = activity.blurParameters[i];
      activity.blurParameters[i] = activity.blurParameters[j];
      activity.blurParameters[j] = parameter;

      activity.swapMsgView.setVisibility(View.INVISIBLE);
      clearSelection();
   }

   /**
    * Out-of-range pages wrap around. Example: with 5 pages, 5 becomes 0 and -1 becomes 4. The
    * corner radius, spacing and zoom are then reapplied to the new page.
    */
   void selectPage(final int page) {
      currentPage = page;
      if (currentPage >= pages.size()) {
         currentPage = 0;
      }
      if (currentPage < 0) {
         currentPage = pages.size() - 1;
      }
      setCornerRadius(cornerRadius);
      applyPieceSpacing(currentPage, pieceSpacing, false);
      // The score-based zoom is used only when the stored progress equals the default size
      // resource.
      applyZoom(currentPage, contentMatrix, sizeProgress,
            sizeProgress == getResources().getInteger(R.integer.default_ssize_value));
      activity.refreshState(activity.getState());
   }

   void setCornerRadius(float value) {
      cornerRadius = value;
      // One effect object is shared by all pieces of the current page.
      CornerPathEffect effect = new CornerPathEffect(value);
      for (int i = 0; i < ((CollageRow) pages.get(currentPage)).pieces.length; i++) {
         ((CollageRow) pages.get(currentPage)).pieces[i].setPathEffect(effect);
      }
      postInvalidate();
   }

   /**
    * Sets the shared pieceSpacing, and gives each piece a spacing of score / 500 × value. Example:
    * score 300 and value 20 give 12. In grid mode, editing always ends false and the border shows
    * only when showBorder is true.
    */
   void applyPieceSpacing(final int page, float value, final boolean showBorder) {
      pieceSpacing = value;
      for (int i = 0; i < ((CollageRow) pages.get(page)).pieces.length; i++) {
         ((CollageRow) pages.get(page)).pieces[i]
               .setSpacing(((Float) pieceScores.get(page)).floatValue() / 500.f * value,
                     canvasWidth, canvasWidth);
         if (!activity.isFreeMode) {
            ((CollageRow) pages.get(page)).pieces[i].setEditing(showBorder);
            ((CollageRow) pages.get(page)).pieces[i].setShowBorder(showBorder);
            if (showBorder) {
               ((CollageRow) pages.get(page)).pieces[i]
                     .setEditing(!showBorder);
            }
         }
      }
      postInvalidate();
   }

   /**
    * Resets the matrix and scales it by computeScale's result around the content center, originX +
    * screenWidth × scaleX / 2 and likewise for y.
    */
   void applyZoom(final int page, Matrix matrix, final int value, final boolean byScore) {
      sizeProgress = value;
      matrix.reset();
      contentScale = computeScale(page, value, byScore);
      matrix.postScale(contentScale, contentScale,
            (2 * originX + activity.screenWidth * scaleX) / 2f, (2 * originY + activity.screenWidth * scaleY) / 2f);

      invalidate();
      activity.refreshState(activity.getState());
   }

   /**
    * Without byScore the scale falls linearly: value 20 gives 1 - 20 / 200 = 0.9. With byScore the
    * result reduces to W / (diff + W), where diff = value × 2 × score / 500. Example: score 500,
    * value 10 and W 1000 give diff 20 and a scale of about 0.980.
    */
   float computeScale(final int index, final float value, final boolean byScore) {
      float scale;
      if (!byScore) {
         scale = 1f - value / 200f;
      } else {
         float sc = (Float) pieceScores.get(index) / 500.f;
         float diff = value * 2.f * sc;
         scale = (activity.screenWidth - activity.screenWidth * diff / (diff + activity.screenWidth))
               / activity.screenWidth;
      }
      return scale;
   }

   /**
    * Opaque white clears the shader and paints white. Any other color uses the bitmap as a
    * repeating shader, and a null or recycled bitmap leaves the paint as it was.
    */
   void setFillBitmap(int color, Bitmap bitmap) {
      if (backgroundPaint == null) {
         backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         backgroundPaint.setColor(0xFFFFFFFF);
      }
      if (color == 0xFFFFFFFF) {
         backgroundPaint.setShader(null);
         backgroundPaint.setColor(0xFFFFFFFF);
         postInvalidate();
      } else {
         if (bitmap != null && !bitmap.isRecycled()) {
            fillBitmap = bitmap;
            backgroundPaint.setShader(new BitmapShader(fillBitmap,
                  Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            postInvalidate();
         }
      }
   }

   /**
    * Clears any fill shader so the plain color shows.
    */
   void setFillColor(int color) {
      if (backgroundPaint == null) {
         backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      }
      backgroundPaint.setShader(null);
      backgroundPaint.setColor(color);
      postInvalidate();
   }

   /**
    * Captures the seek-bar progress and a copy of the zoom matrix, then restarts the frame
    * runnable after 150 ms. Removing it first keeps two animations from running at once.
    */
   public void scheduleRedraw() {
      if (activity.sizeSeekBar != null) {
         savedProgress = activity.sizeSeekBar.getProgress();
      } else {
         savedProgress = 0;
      }
      lastMatrix = new Matrix(contentMatrix);
      animFrame = 0;
      animating = true;
      removeCallbacks(redrawRunnable);
      postDelayed(redrawRunnable, 150);
   }

   /**
    * Indices below turnFrame count up, and from turnFrame on they mirror as frameCount - frame.
    * The result is savedProgress plus twice that value. Example: frame 30 gives savedProgress + 2.
    */
   int frameProgress(int frame) {
      // With 31 frames, frame 15 counts 15 and frame 16 counts 31 - 16 = 15, so both give the peak
      // of savedProgress + 30.
      int step = frame >= turnFrame ? frameCount - frame : frame;
      return savedProgress
            + Math.round(step * 2);
   }

   @Override
   public void onDraw(Canvas canvas) {
      final int width = getWidth();
      final int height = getHeight();

      // Mode 2 insets come from a quarter of the content size. Example: width 1000 and scaleX 1
      // give 250, so 4 frames step by 50.
      this.contentWidth = width * scaleX / 4f;
      this.contentHeight = width * scaleY / 4f;

      canvas.save();

      if (mode == 2) {
         float offsetX = contentWidth / (1.f + (float) cellCount);
         float offsetY = contentHeight / (1.f + (float) cellCount);
         for (int i = 0; i < cellCount; i++) {
            cellRects[i].set(originX + offsetX * (i + 1), originY
                        + offsetY * (i + 1),
                  originX + width * scaleX - offsetX * (i + 1), originY
                        + width * scaleY - offsetY * (i + 1));
         }
      }

      contentRect.set(originX, originY, originX + width * scaleX, originY
            + width * scaleY);

      // Everything up to canvas.restore is clipped to the content area, so pieces or the
      // background cannot spill past it.
      canvas.clipRect(contentRect);
      if (mode == 0) {
         canvas.drawRect(contentRect, backgroundPaint);
      }

      if (sourceBitmap != null && !sourceBitmap.isRecycled()
            && (mode == 1 || mode == 2)) {
         cachedBounds.set(contentRect);
         canvas.drawBitmap(sourceBitmap, sourceRect, cachedBounds, bitmapPaint);
         if (mode == 2) {
            for (int i = 0; i < cellCount; i++) {
               canvas.drawBitmap(sourceBitmap, sourceRect, cellRects[i],
                     bitmapPaint);
            }
         }
      }

      // In grid mode the zoom matrix applies to pieces, selection and overlay; free-mode pieces
      // are drawn in unzoomed screen coordinates.
      if (!activity.isFreeMode)
         canvas.setMatrix(contentMatrix);

      int layerId = 0;
      if (!activity.isFreeMode) {
         // The layer is widened by LayoutConfig.edgePadding on both sides; grid pieces receive its
         // id when they draw.
         layerId = canvas.saveLayer(-LayoutConfig.edgePadding, 0, width
                     + LayoutConfig.edgePadding,
               height, null, Canvas.MATRIX_SAVE_FLAG
                     | Canvas.CLIP_SAVE_FLAG
                     | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                     | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                     | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
      }
      // Pieces are drawn in array order, so later indices are on top; the selection code relies on
      // this.
      for (int i = 0; i < ((CollageRow) pages.get(currentPage)).pieces.length; i++) {
         boolean isMain = false;
         if (i == ((CollageRow) pages.get(currentPage)).getMainIndex()) {
            isMain = true;
         }
         if (activity.isFreeMode) {
            ((CollageRow) pages.get(currentPage)).pieces[i]
                  .draw(canvas, width, height, i == selectedPiece, snapped);
         } else {
            ((CollageRow) pages.get(currentPage)).pieces[i].draw(canvas, width,
                  height, layerId, isMain, false,
                  ((CollageRow) pages.get(currentPage)).pieces.length == 1);
         }
      }
      if (!activity.isFreeMode) {
         // The outline is drawn only in grid mode and only when there is more than one piece, from
         // four lines along the piece bounds.
         if (selectedPiece >= 0 && ((CollageRow) pages.get(0)).pieces.length > 1) {
            selectionRect = ((CollageRow) pages.get(currentPage)).pieces[selectedPiece]
                  .bounds;
            canvas.drawLine(selectionRect.left, selectionRect.top, selectionRect.right,
                  selectionRect.top, selectionPaint);
            canvas.drawLine(selectionRect.left, selectionRect.top, selectionRect.left,
                  selectionRect.bottom, selectionPaint);
            canvas.drawLine(selectionRect.right, selectionRect.top,
                  selectionRect.right, selectionRect.bottom, selectionPaint);
            canvas.drawLine(selectionRect.left, selectionRect.bottom,
                  selectionRect.right, selectionRect.bottom, selectionPaint);
         }
      }

      if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
         canvas.drawBitmap(overlayBitmap, null, overlayRect, bitmapPaint);
      }

      // Ends the clip before the slot handles are drawn, so a handle on the content edge is not
      // cut off.
      canvas.restore();

      // draw the draggable slot handles
      if (!activity.isFreeMode) {
         if (slotLists != null && ((SlotList) slotLists.get(currentPage)).enabled) {
            canvas.setMatrix(contentMatrix);
            // Slot centers are relative to the content origin, so the origin is added after the
            // zoom matrix.
            canvas.translate(originX, originY);
            ArrayList<Slot> slots = ((SlotList) slotLists.get(currentPage)).slots;
            if (slots == null || slots.isEmpty()) {
               // Returning here ends onDraw, which is safe because handles are the last thing
               // drawn.
               return;
            }
            for (int i = 0; i < slots.size(); i++) {
               if (!slots.get(i).hidden) {
                  circlePaint.setColor(0xFFFFFFFF);
                  // The slot being dragged draws in a different color from the rest.
                  if (((SlotList) slotLists.get(currentPage)).selectedIndex == i) {
                     circlePaint.setColor(0xFFF75684);
                  }
                  canvas.drawCircle(slots.get(i).center.x,
                        slots.get(i).center.y, handleRadius, circlePaint);
                  canvas.drawCircle(slots.get(i).center.x,
                        slots.get(i).center.y, handleRadius,
                        strokeBorderPaint);

                  handleMatrix.reset();
                  handleMatrix.postTranslate(
                        slots.get(i).center.x
                              - rotateHandleBitmap.getWidth() / 2,
                        slots.get(i).center.y
                              - rotateHandleBitmap.getHeight() / 2);
                  // The arrow turns by -atan(1 / slope) in degrees. Example: slope 1 gives -45,
                  // and slope 0 gives 1 / 0 = infinity, atan 90, so -90.
                  handleMatrix.postRotate(
                        -(float) (Math.atan(1f / slots.get(i).slope) * (180 / Math.PI)),
                        slots.get(i).center.x,
                        slots.get(i).center.y);
                  canvas.drawBitmap(rotateHandleBitmap, handleMatrix,
                        circlePaint);
               }
            }
         }
      }
   }

   @SuppressLint("ClickableViewAccessibility")
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      float x = 0, y = 0;
      // Both detectors see each event before the switch below, whatever its outcome.
      scaleDetector.onTouchEvent(event);
      gestureDetector.onTouchEvent(event);

      if (activity.isFreeMode) {
         activity.gestureEvent.onTouchEvent(event);
      }

      final int action = event.getAction();
      switch (action & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN: {
            // Saved before any hit test so the selection code can tell whether the same piece was
            // touched again.
            lastSelected = selectedPiece;
            x = event.getX();
            y = event.getY();
            touchDownX = x;
            touchDownY = y;
            snapped = false;
            activePointerId = event.getPointerId(0);

            // With a free-mode piece already selected, a touch-down only records the starting
            // angle and which handle, if any, was pressed; other cases run a new hit test.
            if (activity.isFreeMode && selectedPiece >= 0) {
               lastTouchPoint.set(x, y);
               handlePoints = ((CollageRow) pages
                     .get(currentPage)).pieces[selectedPiece].getCenter();
               if (handlePoints != null) {
                  startAngle = -ImageUtils.calculateAngle(x, y, handlePoints[0],
                        handlePoints[1]);
               }
               rotating = ((CollageRow) pages.get(currentPage)).pieces[selectedPiece]
                     .isOnRotateHandle(x, y);
               scaling = ((CollageRow) pages.get(currentPage)).pieces[selectedPiece]
                     .isOnScaleHandle(x, y);
            } else {
               dispatchSelection(x, y, false);
            }

            if (!activity.isFreeMode && slotLists != null && !slotLists.isEmpty()
                  && ((SlotList) slotLists.get(currentPage)).enabled) {
               // Maps the touch into content-local units by undoing the zoom's translation and
               // scale, then the origin.
               contentMatrix.getValues(matrixValues);
               float scale = matrixValues[Matrix.MSCALE_X];
               float transX = matrixValues[Matrix.MTRANS_X];
               float transY = matrixValues[Matrix.MTRANS_Y];

               dragOffsetX = x - originX;
               dragOffsetY = y - originY;
               float localX = (x - transX) / scale - this.originX;
               float localY = (y - transY) / scale - this.originY;

               ((SlotList) slotLists.get(currentPage)).selectedIndex = -1;
               for (int i = 0; i < ((SlotList) slotLists.get(currentPage)).slots
                     .size(); i++) {
                  Slot slot = ((SlotList) slotLists
                        .get(currentPage)).slots.get(i);
                  // The hit radius is divided by the zoom, so the touch target stays twice the
                  // handle radius on screen. If several slots match, the last non-hidden one wins.
                  if (slot.contains(localX, localY,
                        2f * this.handleRadius / scale)) {
                     if (!slot.hidden) {
                        ((SlotList) slotLists.get(currentPage)).selectedIndex = i;
                     }
                  }
               }
               // A grabbed slot clears the piece selection so the drag does not also move a piece.
               if (((SlotList) slotLists.get(currentPage)).selectedIndex >= 0) {
                  clearSelection();
               }
               // Whenever handles are enabled, touch-down ends here and skips the refreshState
               // call at the end.
               return true;
            }
            break;
         }
         case MotionEvent.ACTION_MOVE: {
            // While a scale handle is held, moves are ignored here.
            if (!scaling) {
               final int pointerIndex = event
                     .findPointerIndex(activePointerId);
               x = event.getX(pointerIndex);
               y = event.getY(pointerIndex);

               if (!activity.isFreeMode && slotLists != null && !slotLists.isEmpty()) {
                  boolean slotHeld = ((SlotList) slotLists.get(currentPage)).enabled
                        && ((SlotList) slotLists.get(currentPage)).selectedIndex >= 0;
                  if (slotHeld && slotLists != null && !slotLists.isEmpty()) {
                     if (((SlotList) slotLists.get(currentPage)).selectedIndex >= 0) {
                        // The move since the last event is divided by the zoom's x scale on both
                        // axes, as the zoom is uniform.
                        contentMatrix.getValues(matrixValues);

                        ((SlotList) slotLists.get(currentPage)).move(
                              (x - dragOffsetX - originX) / matrixValues[Matrix.MSCALE_X],
                              (y - dragOffsetY - originY) / matrixValues[Matrix.MSCALE_X]);
                        // The offset is reset after each step, so the next move passes only the
                        // new distance.
                        dragOffsetX = x - originX;
                        dragOffsetY = y - originY;
                        ((SlotList) slotLists.get(currentPage)).apply();
                        for (int i = 0; i < ((CollageRow) pages.get(currentPage)).pieces.length; i++) {
                           ((CollageRow) pages.get(currentPage)).pieces[i]
                                 .setPoints(((CollageRow) pages
                                       .get(currentPage)).pieces[i].points);
                           applyPieceSpacing(currentPage,
                                 pieceSpacing, true);
                        }
                        invalidate();
                        return true;
                     }
                     return true;
                  }
               }

               // A drag that began on empty space selects the first piece it passes over.
               if (selectedPiece < 0) {
                  dispatchSelection(x, y, false);
               }
               if (selectedPiece >= 0) {
                  if (activity.isFreeMode && rotating) {
                     handlePoints = ((CollageRow) pages.get(currentPage)).pieces[selectedPiece].getCenter();
                     float curAngle = -ImageUtils.calculateAngle(x, y, handlePoints[0],
                           handlePoints[1]);
                     // Current rotation of the piece in whole degrees, from matrixRotation.
                     float lastAngle = matrixRotation(((CollageRow) pages.get(currentPage)).pieces[selectedPiece].matrix);
                     // snap the rotation to multiples of 90 degrees
                     if (lastAngle != 0 && lastAngle != 90 && lastAngle != 180
                           && lastAngle != -180 && lastAngle != -90
                           || !(Math.abs(startAngle - curAngle) < 4f)) {
                        // The projected angle lastAngle - startAngle + curAngle is pulled to the
                        // nearest of 0, ±90 or 180 when within 4 degrees. Example: lastAngle 88,
                        // startAngle 10, curAngle 11 project to 89, so curAngle becomes 90 + 10 -
                        // 88 = 12 and the projection is exactly 90.
                        if (Math.abs(lastAngle - startAngle + curAngle) < 4f) {
                           curAngle = startAngle - lastAngle;
                           snapped = true;
                        } else if (Math.abs(90 - (lastAngle - startAngle + curAngle)) < 4f) {
                           curAngle = 90 + startAngle - lastAngle;
                           snapped = true;
                        } else if (Math.abs(180 - (lastAngle - startAngle + curAngle)) < 4f) {
                           curAngle = 180 + startAngle - lastAngle;
                           snapped = true;
                        } else if (Math.abs(-180 - (lastAngle - startAngle + curAngle)) < 4f) {
                           curAngle = -180 + startAngle - lastAngle;
                           snapped = true;
                        } else if (Math.abs(-90 - (lastAngle - startAngle + curAngle)) < 4f) {
                           curAngle = -90 + startAngle - lastAngle;
                           snapped = true;
                        } else {
                           snapped = false;
                        }

                        ((CollageRow) pages.get(currentPage)).pieces[selectedPiece].rotate(startAngle - curAngle);
                        startAngle = curAngle;
                     } else {
                        // A piece already at a right angle stays put until the finger turns 4
                        // degrees or more from startAngle.
                        snapped = true;
                     }

                     // Scale follows the ratio of the finger's distance from the center now
                     // against the last applied point. Example: 220 against 200 scales by 1.1.
                     float newLength = (float) Math.sqrt((x - handlePoints[0]) * (x - handlePoints[0])
                           + (y - handlePoints[1]) * (y - handlePoints[1]));
                     float lastLength = (float) Math.sqrt(
                           (lastTouchPoint.x - handlePoints[0]) * (lastTouchPoint.x - handlePoints[0])
                                 + (lastTouchPoint.y - handlePoints[1])
                                 * (lastTouchPoint.y - handlePoints[1]));
                     float scaleDiff = newLength / lastLength;

                     float oldScale = ((CollageRow) pages.get(currentPage)).pieces[selectedPiece].getScale();
                     // Below minScale a step is applied only if it enlarges the piece;
                     // lastTouchPoint moves only when a step is applied.
                     if (oldScale >= minScale || oldScale < minScale
                           && scaleDiff > 1.0f) {
                        ((CollageRow) pages.get(currentPage))
                              .pieces[selectedPiece]
                              .scale(scaleDiff, scaleDiff);
                        lastTouchPoint.set(x, y);
                     }
                     invalidate();
                     activity.refreshState(activity.getState());
                     return true;
                  } else {
                     ((CollageRow) pages.get(currentPage)).pieces[selectedPiece].translate(x - touchDownX,
                           y - touchDownY);
                     touchDownX = x;
                     touchDownY = y;
                     invalidate();
                  }
               }
            }
            break;
         }
         case MotionEvent.ACTION_UP: {
            if (!activity.isFreeMode) {
               if (slotLists != null && !slotLists.isEmpty()) {
                  // Releasing a slot applies its final position to the pieces and clears the slot
                  // selection.
                  if (((SlotList) slotLists.get(currentPage)).enabled
                        && ((SlotList) slotLists.get(currentPage)).selectedIndex >= 0) {
                     ((SlotList) slotLists.get(currentPage)).apply();
                     for (int i = 0; i < ((CollageRow) pages.get(currentPage)).pieces.length; i++) {
                        ((CollageRow) pages.get(currentPage)).pieces[i]
                              .setPoints(((CollageRow) pages.get(currentPage)).pieces[i].points);
                        applyPieceSpacing(currentPage, pieceSpacing, true);
                     }
                     ((SlotList) slotLists.get(currentPage)).selectedIndex = -1;
                  }
               }
            }

            snapped = false;

            activePointerId = MotionEvent.INVALID_POINTER_ID;

            // The activity is told about a released scale handle before the flag is cleared.
            if (scaling) {
               activity.onScaleHandleReleased();
            }

            rotating = false;
            scaling = false;
            invalidate();
            break;
         }
         case MotionEvent.ACTION_POINTER_DOWN:
            // A new two-finger gesture: the rotation detector's angle starts again from 0.
            lastRotation = 0;
            break;
         case MotionEvent.ACTION_POINTER_UP: {
            longPressTime = 0;
            /*
             * This code detects whether or not the first pointer is removed,
             * and if it is then it selects or activates the other pointer so
             * that the movement code works correctly.
             */
            final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            // Only the lifting of the tracked finger matters; the remaining finger at index 0 or 1
            // takes over and becomes the new drag reference.
            final int pointerId = event.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
               final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
               touchDownX = event.getX(newPointerIndex);
               touchDownY = event.getY(newPointerIndex);
               activePointerId = event.getPointerId(newPointerIndex);
            }
            break;
         }
         // A cancelled gesture drops the pointer and any handle drag without touching slots or
         // selection.
         case MotionEvent.ACTION_CANCEL:
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            rotating = false;
            scaling = false;
            break;
         default:
            break;
      }

      // Reached by every event that did not return early above.
      activity.refreshState(activity.getState());
      return true;
   }

   /**
    * Select the topmost piece at the given point and bring it to the front.
    */
   private void selectPieceAt(float x, float y, boolean isBorderMode) {

      // Searches from the last index down, which is the piece drawn on top.
      int i = ((CollageRow) pages.get(currentPage)).pieces.length - 1;

      boolean isSelectedValid = false;
      for (; i >= 0; i--) {
         if (((CollageRow) pages.get(currentPage)).pieces[i].contains(x, y)) {
            selectedPiece = i;
            isSelectedValid = true;
            break;
         }
      }

      // In border mode, touching the same piece again deselects it. A miss also deselects, though
      // selectedPiece keeps its old value until clearSelection resets it.
      if (lastSelected == selectedPiece && isBorderMode) {
         clearSelection();
      } else {
         if (!isSelectedValid) {
            clearSelection();
         } else if (activity.filterPending) {
            openFilterEditor();
         } else if (selectedPiece >= 0
               && selectedPiece < ((CollageRow) pages.get(currentPage)).pieces.length) {

            // The piece, photo and blur settings are captured before the arrays shift over their
            // index.
            CollagePiece currentPiece = ((CollageRow) pages.get(currentPage)).pieces[selectedPiece];
            Bitmap currentBitmap = activity.bitmaps[selectedPiece];
            BlurParameter originalBlur = activity.blurParameters[selectedPiece];

            // Brings the selected piece to the front by rotating the entries from selectedPiece to
            // the end one step left, putting it last, the topmost slot. The other pages' pieces,
            // activity.bitmaps and blurParameters are rotated the same way so index k still names
            // the same photo in all of them. Example: with 4 pieces, selecting 1 gives the order 0,
            // 2, 3, 1.
            for (int p = 0; p < pages.size(); p++) {
               CollagePiece[] pieces = ((CollageRow) pages.get(p)).pieces;
               if (p != currentPage) {
                  CollagePiece moved = pieces[selectedPiece];
                  System.arraycopy(pieces, selectedPiece + 1, pieces, selectedPiece,
                        pieces.length - 1 - selectedPiece);
                  pieces[pieces.length - 1] = moved;
               }
            }
            for (int index = 0; index < ((CollageRow) pages.get(currentPage)).pieces.length; index++) {
               if (index >= selectedPiece) {
                  if (index < ((CollageRow) pages.get(currentPage)).pieces.length - 1) {
                     ((CollageRow) pages.get(currentPage))
                           .pieces[index] = ((CollageRow) pages.get(currentPage)).pieces[index + 1];
                     activity.bitmaps[index] = activity.bitmaps[index + 1];
                     activity.blurParameters[index] = activity.blurParameters[index + 1];
                  } else {
                     ((CollageRow) pages.get(currentPage))
                           .pieces[index] = currentPiece;
                     activity.bitmaps[index] = currentBitmap;
                     activity.blurParameters[index] = originalBlur;
                  }
               }
            }

            // lastSelected follows its photo through the reorder. Example: with 4 pieces,
            // lastSelected 3 and selection 1, photo 3 moves to index 2.
            if (lastSelected == selectedPiece) {
               lastSelected = ((CollageRow) pages.get(currentPage)).pieces.length - 1;
            } else if (lastSelected > selectedPiece) {
               lastSelected--;
            }
            selectedPiece = ((CollageRow) pages.get(currentPage)).pieces.length - 1;

            if (selectedPiece >= 0 && ((CollageRow) pages.get(0)).pieces.length > 0) {
               activity.editPanel.setVisibility(View.VISIBLE);
               activity.showTool(7);
            }
         }
      }
      // The selected piece's x scale is kept as the scale gesture's starting value.
      if (selectedPiece >= 0) {
         ((CollageRow) pages.get(currentPage)).pieces[selectedPiece]
               .getValues(tmpMatrixValues);
         currentScale = tmpMatrixValues[Matrix.MSCALE_X];
      }


      postInvalidate();
   }

   /**
    * Select the piece at the given point.
    */
   void dispatchSelection(final float x, final float y, boolean isBorderMode) {
      // Free-mode pieces are hit-tested by their own shape; grid pieces by their touch rectangle.
      if (activity.isFreeMode) {
         selectPieceAt(x, y, isBorderMode);
      } else {
         selectPieceByRect(x, y, isBorderMode);
      }
   }

   private void selectPieceByRect(float x, float y, boolean isBorderMode) {
      int preSelectedPiece = selectedPiece;

      // If rectangles overlap, the last one that matches wins. If none matches, the previous
      // selection remains.
      for (int j = 0; j < ((CollageRow) pages.get(currentPage)).pieces.length; j++) {
         if (((CollageRow) pages.get(currentPage)).pieces[j].touchRect
               .contains((int) (x), (int) (y))) {
            selectedPiece = j;
         }
      }

      if (activity.filterPending) {
         openFilterEditor();
      } else if (activity.swapPending) {
         // A swap needs two different valid pieces; the pending flag stays set until one is done,
         // and swapPieces clears the selection.
         if (preSelectedPiece != selectedPiece
               && preSelectedPiece > -1 && selectedPiece > -1) {
            swapPieces(selectedPiece, preSelectedPiece);
            activity.swapPending = false;
         }
      } else {
         if (lastSelected == selectedPiece && isBorderMode) {
            clearSelection();
         } else {
            if (selectedPiece >= 0 && ((CollageRow) pages.get(0)).pieces.length > 0) {
               activity.editPanel.setVisibility(View.VISIBLE);
               activity.showTool(7);
            }
         }
      }

      if (selectedPiece >= 0) {
         ((CollageRow) pages.get(currentPage)).pieces[selectedPiece]
               .getValues(tmpMatrixValues);
         currentScale = tmpMatrixValues[Matrix.MSCALE_X];
      }

      postInvalidate();
   }

   void clearSelection() {
      // Hides the edit panel together with the selection so no tool acts on a stale index.
      activity.editPanel.setVisibility(View.INVISIBLE);
      selectedPiece = -1;
      postInvalidate();
   }

   public void openFilterEditor() {
      // The effect view is hidden and the pending flag cleared even when nothing is selected.
      activity.effectView.setVisibility(View.INVISIBLE);
      activity.filterPending = false;

      if (selectedPiece >= 0) {
         // The photo is handed over through static and activity fields rather than the Intent,
         // along with its size and index.
         GridActivity.filterBitmap = activity.bitmaps[selectedPiece];
         activity.filterBitmapWidth = GridActivity.filterBitmap.getWidth();
         activity.filterBitmapHeight = GridActivity.filterBitmap.getHeight();
         activity.filterIndex = selectedPiece;

         Intent nextScreen = new Intent(getContext(), FilterActivitys1.class);
         activity.startActivityForResult(nextScreen, 666);
      }
   }

   /**
    * The rotation of the matrix in whole degrees.
    */
   float matrixRotation(Matrix matrix) {
      matrix.getValues(this.matrixBuffer);
      // Reads the angle from MSKEW_X against MSCALE_X and rounds it. Example: a matrix set to
      // rotate 90 has MSCALE_X 0 and MSKEW_X -1, which gives -90.
      return (float) Math.round(Math.atan2(this.matrixBuffer[Matrix.MSKEW_X],
            this.matrixBuffer[Matrix.MSCALE_X])
            * (180 / Math.PI));
   }

   public void loadSourceBitmap(final int radius, final boolean isCellFrameMode) {
      if (blurHelper == null) {
         blurHelper = new BitmapBlurCache();
      }
      // Cell-frame mode sets the zoom seek bar to its maximum in grid mode.
      if (isCellFrameMode) {
         mode = 2;
         if (!activity.isFreeMode) {
            activity.sizeSeekBar.setProgress(activity.sizeSeekBar
                  .getMax());
         }
      } else {
         mode = 1;
      }
      // A zero radius on a usable background uses it directly. Otherwise a blurred copy of the
      // background is used, or of the first photo when there is none.
      if ((activity.backgroundSource != null && activity.backgroundSource.bitmap != null
            && !activity.backgroundSource.bitmap.isRecycled()) && radius == 0) {
         sourceBitmap = activity.backgroundSource.bitmap;
         activity.backgroundRadius = 0;
      } else {
         if (activity.backgroundSource != null && activity.backgroundSource.bitmap != null
               && !activity.backgroundSource.bitmap.isRecycled()) {
            sourceBitmap = GridActivity.blurBitmap(this.activity,
                  activity.backgroundSource.bitmap, radius);
         } else {
            sourceBitmap = GridActivity.blurBitmap(this.activity,
                  activity.bitmaps[0], radius);
         }
         // Records the radius reported by blurHelper as the activity's background radius.
         activity.backgroundRadius = blurHelper.getRadius();
      }

      // The crop is recomputed for the new bitmap so its center matches the collage ratio.
      if (sourceBitmap != null)
         updateSourceRect(sourceBitmap.getWidth(),
               sourceBitmap.getHeight());
      postInvalidate();

   }

   /**
    * Center-crop the source bitmap to the collage aspect ratio.
    */
   void updateSourceRect(final float drawableWidth, final float drawableHeight) {

      // Example: a 1200 x 900 bitmap at a 1:1 ratio gives a 900 x 900 crop from (150, 0).
      float cropHeight = 0;
      float cropWidth = 0;
      // If the full width at the target ratio fits within the height, the height is cropped;
      // otherwise the width is. Example: 900 x 1200 at 1:1 gives a 900 x 900 crop from (0, 150).
      if (activity.ratioHeight * drawableWidth / activity.ratioWidth < drawableHeight) {
         cropHeight = activity.ratioHeight * drawableWidth / activity.ratioWidth;
         cropWidth = drawableWidth;
      } else {
         cropHeight = drawableHeight;
         cropWidth = activity.ratioWidth * drawableHeight / activity.ratioHeight;
      }

      int startX = (int) ((drawableWidth - cropWidth) / 2f);
      int startY = (int) ((drawableHeight - cropHeight) / 2f);

      this.sourceRect.set(startX, startY, (int) (startX + cropWidth),
            (int) (startY + cropHeight));

   }

   public void cropSelected(final int left, final int top, final int right, final int bottom) {

      if (selectedPiece >= 0) {

         int offsetX = left;
         int offsetY = top;
         int endX = right;
         int endY = bottom;

         Bitmap bitmap = activity.bitmaps[selectedPiece];
         // The piece may show a different bitmap from the stored original, and then both must be
         // cropped.
         boolean displaysCopy = bitmap != ((CollageRow) pages.get(0)).pieces[selectedPiece]
               .getBitmap();

         // When they differ, the original is replaced in activity.bitmaps without touching pages,
         // and the displayed copy is cropped and set on the pages. When they are the same object
         // it is cropped once and used for both.
         if (displaysCopy) {
            cropBitmap(offsetX, offsetY, endX, endY, bitmap, false, false);
            cropBitmap(offsetX, offsetY, endX, endY, ((CollageRow) pages
                  .get(0)).pieces[selectedPiece].getBitmap(), true, true);
         } else {
            cropBitmap(offsetX, offsetY, endX, endY, bitmap, false, true);
         }

         // A new serial from BlurParameter.idCounter marks the blur settings as belonging to the
         // cropped photo.
         if (displaysCopy && activity.blurParameters != null
               && activity.blurParameters[selectedPiece] != null) {
            activity.blurParameters[selectedPiece]
                  .setSerial(BlurParameter.idCounter.getAndIncrement());
         }
         invalidate();
      }
   }

   public void cropBitmap(int offsetX, int offsetY, int endX, int endY,
                          Bitmap bitmap, boolean isTemp, boolean isUpdatePages) {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();

      // The far edges are clamped to the bitmap. Example: cropping an 800 x 600 bitmap from (100,
      // 50) to (900, 700) gives a 700 x 550 region.
      if (endX > width) {
         endX = width;
      }
      if (endY > height) {
         endY = height;
      }

      // An empty or inverted region leaves the bitmap and all references unchanged.
      if (endX - offsetX <= 0 || endY - offsetY <= 0) {
         return;
      }

      Bitmap cropped;
      // Before API 12 the crop goes through BitmapBlurCache.cropBitmap; later versions use
      // Bitmap.createBitmap.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
         cropped = BitmapBlurCache.cropBitmap(bitmap, offsetX, offsetY,
               endX - offsetX, endY - offsetY, false);
      } else {
         cropped = Bitmap.createBitmap(bitmap, offsetX, offsetY, endX - offsetX,
               endY - offsetY);
      }

      // createBitmap can return the source object itself, which must stay alive, so only a
      // distinct source is recycled.
      if (bitmap != cropped) {
         bitmap.recycle();
      }

      if (!isTemp) {
         activity.bitmaps[selectedPiece] = cropped;
      }

      // Every page gets the cropped bitmap at the selected index, and free-mode pieces are refit
      // to its new size.
      if (isUpdatePages) {
         for (int i = 0; i < pages.size(); i++) {
            ((CollageRow) pages.get(i)).pieces[selectedPiece]
                  .setBitmap(cropped, false);
            if (activity.isFreeMode) {
               ((CollageRow) pages.get(i)).pieces[selectedPiece].fitBitmap();
            }
         }
      }
   }
}
