/*
 * Keeps one photo's placement and draws it. measureCell rebuilds the cell rectangle from the
 * points, origin and spacing, and fitBitmap places the photo against that cell. Every matrix
 * change ends in mapPhoto, which recomputes the mapped corners and box that drawing, hit tests and
 * handle checks read. Drawing fills the path with a BitmapShader whose local matrix is the
 * placement matrix, so the photo is shaded through the path rather than redrawn as a bitmap. In
 * the constructor, measureCell must run before setBitmap, because fitting reads the cell.
 */
package com.lib.collage.multitouch.collageact;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;

import com.lib.collage.multitouch.settings.BorderSettings;

/**
 * One photo in one cell of a collage page. points is the cell's polygon in template pixels; the
 * page's SlotList moves its corners and setPoints re-reads them. The cell stands at its points
 * plus the content origin, and matrix maps the photo onto the screen.
 * <p>
 * Grid mode: the photo covers its cell and is drawn inside the cell less half the spacing on each
 * side, through the corner path effect, with the BorderSettings border and an outline while a
 * grid line is dragged (showBorder) or while editing. Free mode (the scrapbook): the photo is
 * placed whole inside its cell, then moved, scaled and turned freely; selected, it shows its
 * outline, a rotate handle on its top-right corner and a scale handle on its bottom-right corner.
 */
class CollagePiece {
    static final int EDIT_COLOR = 0xFF0000FF;
    static final int SNAP_COLOR = 0xFF00C853;
    static final int OUTLINE_COLOR = 0xFFFFFFFF;
    static final int ROTATE_COLOR = 0xFFFF9800;
    static final int SCALE_COLOR = 0xFF9C27B0;

    /**
     * Maps bitmap pixels to screen pixels; it is also set as the shader's local matrix on every
     * draw.
     */
    final Matrix matrix = new Matrix();

    /**
     * Shared with the page's SlotList. After the SlotList moves these corners, setPoints must be
     * called so that the cell and the fit follow.
     */
    PointF[] points;

    /**
     * The drawn cell in grid mode, the photo's box in free mode, on screen.
     */
    final RectF bounds = new RectF();

    /**
     * The whole cell on screen.
     */
    final Rect touchRect = new Rect();

    /**
     * The photo's box as drawn, on screen.
     */
    final RectF displayBounds = new RectF();

    final boolean isFreeMode;
    /**
     * Radius of both handles; an eighth of it is the outline's stroke width. For example,
     * canvasWidth 1080 gives about 37.2 px.
     */
    final float handleRadius;
    /**
     * The bounding box of points moved by the origin, without the spacing inset.
     */
    final RectF cell = new RectF();
    final Path path = new Path();
    /**
     * Mapped photo corners as x,y pairs: top-left, top-right, bottom-right, bottom-left. Entries 2
     * and 3 place the rotate handle, 4 and 5 the scale handle.
     */
    final float[] corners = new float[8];
    /**
     * Scratch array for getScale, reused to avoid allocating on every call.
     */
    final float[] values = new float[9];
    final Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap;
    BitmapShader shader;
    NinePatchDrawable shadow;
    /**
     * Screen offset of the content, added to every template point.
     */
    int originX, originY;
    float spacing;

    /**
     * The matrix's scale when the photo was last fitted.
     */
    float fitScale = 1;
    boolean editing, showBorder;

    /**
     * clip, index, the bitmap flag, style, shape, weight and the layout's style come from the
     * template and the activity; a rectangular cell with no clip needs none of them to draw.
     * canvasWidth sizes the handles as CollageGridView sizes its own.
     */
    CollagePiece(PointF[] points, Bitmap bitmap, Path clip, int originX, int originY,
                 boolean isFreeMode, int index, boolean isCopy, int style, int shape,
                 int canvasWidth, int weight, int layoutStyle, int width, int height) {
        this.points = points;
        this.originX = originX;
        this.originY = originY;
        this.isFreeMode = isFreeMode;
        handleRadius = canvasWidth / 29f;
        linePaint.setStyle(Paint.Style.STROKE);
        // Must come before setBitmap, because fitting reads the cell it fills.
        measureCell();
        setBitmap(bitmap, false);
    }

    /**
     * The shadow drawn under a free-mode photo.
     */
    void setFreeStyle(NinePatchDrawable shadow) {
        this.shadow = shadow;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * keepPlace keeps the photo where it is, as for an edited copy of the same size; otherwise
     * it is fitted to its cell again.
     */
    void setBitmap(Bitmap bitmap, boolean keepPlace) {
        this.bitmap = bitmap;
        // A new shader for each bitmap; the paint only sees the new photo through it.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        photoPaint.setShader(shader);
        if (keepPlace) {
            // Keeps the old matrix as it is, so a bitmap of another size would show scaled by the
            // old factor.
            mapPhoto();
        } else {
            fitBitmap();
        }
    }

    void update(PointF[] points, Path clip, int originX, int originY, boolean isFreeMode,
                int index, int width, int height) {
        // Only the origin and points are read here; the photo is refitted to the new cell.
        this.originX = originX;
        this.originY = originY;
        setPoints(points);
    }

    void setPoints(PointF[] points) {
        this.points = points;
        measureCell();
        fitBitmap();
    }

    void setSpacing(float spacing, int width, int height) {
        this.spacing = spacing;
        // Only the drawn inset changes; the matrix stays, so the photo is not refitted.
        measureCell();
    }

    void setPathEffect(PathEffect effect) {
        photoPaint.setPathEffect(effect);
        linePaint.setPathEffect(effect);
    }

    void setEditing(boolean editing) {
        this.editing = editing;
    }

    void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    /**
     * The cell's shorter side: the page's smallest sets its spacing and zoom steps, and half of
     * it the grid lines' minimum spacing.
     */
    float getScore() {
        return Math.min(cell.width(), cell.height());
    }

    /**
     * Fits the photo into its cell again, as the double tap, a swap and a relayout want; the mode
     * is handed back.
     */
    int setFitMode(int mode) {
        fitBitmap();
        return mode;
    }

    void reset() {
        fitBitmap();
    }

    /**
     * Places the photo centred in its cell: covering the cell in grid mode, whole inside it in
     * free mode.
     */
    void fitBitmap() {
        float width = bitmap.getWidth(), height = bitmap.getHeight();
        // Example in grid mode: a 1000x500 photo in a 300x300 cell gives max(0.3, 0.6) = 0.6, so
        // it shows 600x300 and is moved 150 px left to centre it. Free mode takes 0.3, shows
        // 300x150 and moves it 75 px down.
        fitScale = isFreeMode ? Math.min(cell.width() / width, cell.height() / height)
                : Math.max(cell.width() / width, cell.height() / height);
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate(cell.left + (cell.width() - width * fitScale) / 2,
                cell.top + (cell.height() - height * fitScale) / 2);
        mapPhoto();
    }

    void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        mapPhoto();
    }

    void scale(float sx, float sy) {
        // Scaling is about the photo's current mapped centre, so the photo stays centred where it
        // is.
        float[] center = getCenter();
        scaleAbout(sx, sy, center[0], center[1]);
    }

    void scaleAbout(float sx, float sy, float px, float py) {
        matrix.postScale(sx, sy, px, py);
        mapPhoto();
    }

    void rotate(float degrees) {
        float[] center = getCenter();
        matrix.postRotate(degrees, center[0], center[1]);
        mapPhoto();
    }

    float[] getCenter() {
        float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    /**
     * The photo's scale against its fitted size.
     */
    float getScale() {
        matrix.getValues(values);
        // Takes the length of the first matrix column, so rotation does not change it. For
        // example, fitted at 0.6 and zoomed to 1.2, it returns 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]) / fitScale;
    }

    void getValues(float[] values) {
        matrix.getValues(values);
    }

    /**
     * Whether the point is on the cell (grid mode) or on the photo as turned (free mode).
     */
    boolean contains(float x, float y) {
        if (!isFreeMode) {
            return cell.contains(x, y);
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        // The touch is mapped back into bitmap pixels, so the test follows the photo's turn and
        // scale.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth()
                && point[1] <= bitmap.getHeight();
    }

    boolean isOnRotateHandle(float x, float y) {
        // Hit test on a circle of handleRadius around the mapped top-right corner, where draw
        // paints the rotate handle.
        return Math.hypot(x - corners[2], y - corners[3]) <= handleRadius;
    }

    boolean isOnScaleHandle(float x, float y) {
        return Math.hypot(x - corners[4], y - corners[5]) <= handleRadius;
    }

    /**
     * Grid mode.
     */
    void draw(Canvas canvas, int width, int height, int layerId, boolean isMain,
              boolean isExport, boolean singlePhoto) {
        shader.setLocalMatrix(matrix);
        canvas.drawPath(path, photoPaint);
        // The outline never appears in an export, but the BorderSettings border still does.
        drawLines(canvas, !isExport && (editing || showBorder), editing ? EDIT_COLOR : OUTLINE_COLOR);
    }

    /**
     * Free mode.
     */
    void draw(Canvas canvas, int width, int height, boolean selected, boolean snapped) {
        if (shadow != null) {
            // Drawn in the photo's turn at screen scale, so that the shadow keeps its own size.
            Rect padding = new Rect();
            shadow.getPadding(padding);
            // This product is the matrix's current length scale. Undoing it leaves only the turn
            // and the move, so the nine-patch is sized in screen pixels: a 1000 px wide photo at
            // 0.6 gets a shadow 600 px wide plus padding.
            float scale = fitScale * getScale();
            canvas.save();
            canvas.concat(matrix);
            canvas.scale(1 / scale, 1 / scale);
            shadow.setBounds(-padding.left, -padding.top,
                    (int) (bitmap.getWidth() * scale) + padding.right,
                    (int) (bitmap.getHeight() * scale) + padding.bottom);
            shadow.draw(canvas);
            canvas.restore();
        }
        // Shader and path use the same matrix, so the photo fills exactly its mapped quad.
        shader.setLocalMatrix(matrix);
        canvas.drawPath(path, photoPaint);
        drawLines(canvas, selected, snapped ? SNAP_COLOR : EDIT_COLOR);
        if (selected) {
            handlePaint.setColor(ROTATE_COLOR);
            canvas.drawCircle(corners[2], corners[3], handleRadius, handlePaint);
            handlePaint.setColor(SCALE_COLOR);
            canvas.drawCircle(corners[4], corners[5], handleRadius, handlePaint);
        }
    }

    private void drawLines(Canvas canvas, boolean outline, int color) {
        // The border comes from static settings, is shared by every piece and is drawn under the
        // outline; width 0 skips it.
        if (BorderSettings.width > 0) {
            linePaint.setColor(BorderSettings.color);
            linePaint.setStrokeWidth(BorderSettings.width);
            canvas.drawPath(path, linePaint);
        }
        if (outline) {
            linePaint.setColor(color);
            linePaint.setStrokeWidth(handleRadius / 8);
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * The cell on screen from the points, and in grid mode the drawn path inside it.
     */
    private void measureCell() {
        // Starts from the first point rather than an empty rect, so points must hold at least one
        // entry.
        cell.set(points[0].x, points[0].y, points[0].x, points[0].y);
        for (PointF point : points) {
            cell.union(point.x, point.y);
        }
        cell.offset(originX, originY);
        // The rounded copy gives the integer cell used for touches.
        cell.round(touchRect);
        if (!isFreeMode) {
            bounds.set(cell);
            // Half the spacing comes off each side, so neighbouring cells end up a full spacing
            // apart: spacing 20 takes 10 px from each edge.
            bounds.inset(spacing / 2, spacing / 2);
            path.reset();
            path.addRect(bounds, Path.Direction.CW);
        }
    }

    /**
     * The photo's corners and box on screen, and in free mode its path and bounds.
     */
    private void mapPhoto() {
        float width = bitmap.getWidth(), height = bitmap.getHeight();
        matrix.mapPoints(corners, new float[]{0, 0, width, 0, width, height, 0, height});
        displayBounds.set(0, 0, width, height);
        matrix.mapRect(displayBounds);
        // In free mode the drawn path becomes the photo's own turned quad instead of the cell
        // rectangle.
        if (isFreeMode) {
            bounds.set(displayBounds);
            path.reset();
            path.moveTo(corners[0], corners[1]);
            for (int i = 2; i < corners.length; i += 2) {
                path.lineTo(corners[i], corners[i + 1]);
            }
            path.close();
        }
    }
}
