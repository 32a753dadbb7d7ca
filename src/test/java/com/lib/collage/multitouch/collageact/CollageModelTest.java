/*
 * Tests collage model classes directly, without an activity, under NATIVE graphics so pixels can
 * be read. GridTemplates must produce, for 1 to 15 photos, layouts that tile the area with a valid
 * default. CollagePiece must fit, draw and hit-test its photo. SlotList must move a dividing line
 * and resize the cells beside it. The helpers compute bounding boxes of corner points, make solid
 * bitmaps, build pieces with fixed arguments, and test containment within 0.01.
 */
package com.lib.collage.multitouch.collageact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lib.collage.multitouch.grid.GridPresets;
import com.lib.collage.multitouch.settings.BorderSettings;
import com.lib.collage.multitouch.template.GridTemplates;
import com.lib.collage.multitouch.template.TemplateLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageModelTest {

    @After
    public void tearDown() {
        // BorderSettings.width is static, so a test that sets it would otherwise leak a border
        // into later tests.
        BorderSettings.width = 0;
    }

    static RectF box(PointF[] points) {
        // Starts from the first point rather than an empty rect, because union with an empty rect
        // at 0,0 would drag the origin into every box.
        RectF box = new RectF(points[0].x, points[0].y, points[0].x, points[0].y);
        for (PointF point : points) {
            box.union(point.x, point.y);
        }
        return box;
    }

    static Bitmap photo(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A piece as CollageGridView.rebuildPages builds it, at the given origin. */
    static CollagePiece piece(PointF[] points, Bitmap bitmap, boolean free, int origin) {
        return new CollagePiece(points, bitmap, null, origin, origin, free, 0, false, 0, 0, 600, 1, 0, 600, 600);
    }

    static boolean covers(RectF outer, RectF inner) {
        // The 0.01 slack absorbs float rounding in the computed bounds.
        return outer.left <= inner.left + .01f && outer.top <= inner.top + .01f
                && outer.right >= inner.right - .01f && outer.bottom >= inner.bottom - .01f;
    }

    @Test
    public void everyCountHasLayoutsThatTileTheAreaAndADefault() {
        for (int n = 1; n <= 15; n++) {
            List<TemplateLayout> layouts = GridTemplates.create(n, 600, 480, false).layouts;
            HashSet<Integer> thumbnails = new HashSet<Integer>();
            for (int thumbnail : GridTemplates.presets[n - 1]) {
                thumbnails.add(thumbnail);
            }
            // The thumbnails must be distinct, with exactly one per layout.
            assertEquals(layouts.size(), thumbnails.size());
            assertEquals(layouts.size(), GridTemplates.presets[n - 1].length);
            assertTrue(GridPresets.modeForCount[n - 1] < layouts.size());
            for (TemplateLayout layout : layouts) {
                assertEquals(n, layout.cellPoints.size());
                float area = 0;
                for (int i = 0; i < n; i++) {
                    RectF cell = box(layout.cellPoints.get(i));
                    assertTrue(covers(new RectF(0, 0, 600, 480), cell));
                    area += cell.width() * cell.height();
                    for (int j = 0; j < i; j++) {
                        RectF other = box(layout.cellPoints.get(j));
                        // An overlap counts only if the intersection is wider and taller than 0.5,
                        // so cells sharing an edge pass.
                        assertFalse("n=" + n + " cells " + j + " and " + i + " overlap",
                                other.intersect(cell) && other.width() > .5f && other.height() > .5f);
                    }
                }
                // No overlaps and the whole area: no gaps either.
                assertEquals("n=" + n + " style " + layout.getStyle(), 600 * 480, area, 1);
            }
            for (TemplateLayout layout : GridTemplates.create(n, 600, 600, true).layouts) {
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < i; j++) {
                        // Free layouts must not overlap at all. RectF.intersects uses strict
                        // comparisons, so touching edges still pass.
                        assertFalse(RectF.intersects(box(layout.cellPoints.get(i)), box(layout.cellPoints.get(j))));
                    }
                }
            }
        }
        assertEquals(GridTemplates.presets[2][GridPresets.modeForCount[2]],
                cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R.drawable.template_main_top);
    }

    @Test
    public void aFitPutsTheGridPhotoBackCentredOverItsCell() {
        PointF[] points = {new PointF(0, 0), new PointF(300, 0), new PointF(300, 200), new PointF(0, 200)};
        CollagePiece piece = piece(points, photo(90, 30, 0xFF808080), false, 10);
        // The cell is the 300x200 points shifted by origin 10.
        RectF cell = new RectF(10, 10, 310, 210);
        assertEquals(cell.centerX(), piece.displayBounds.centerX(), .01f);
        piece.translate(-40, 10);
        piece.scale(1.5f, 1.5f);
        // Runs twice to show that fit mode 1 gives the same result when applied again after a drag
        // and zoom.
        for (int i = 0; i < 2; i++) {
            piece.setFitMode(1);
            assertTrue(covers(piece.displayBounds, cell));
            assertEquals(cell.centerX(), piece.displayBounds.centerX(), .01f);
            assertEquals(cell.centerY(), piece.displayBounds.centerY(), .01f);
            assertEquals(1f, piece.getScale(), .001f);
        }

        // A free piece starts whole inside its cell.
        CollagePiece free = piece(points, photo(90, 30, 0xFF808080), true, 10);
        assertTrue(covers(cell, free.displayBounds));
        // The 90x30 photo is 3:1, so inside the 3:2 cell it fills the width at 300x100.
        assertEquals(300, free.displayBounds.width(), .01f);
    }

    @Test
    public void aDraggedLineResizesTheCellsOnItAndStopsAtMinSpacing() {
        TemplateLayout layout = GridTemplates.create(6, 600, 600, false).layouts.get(0);
        CollagePiece[] pieces = new CollagePiece[6];
        ArrayList<ArrayList<PointF>> rows = new ArrayList<ArrayList<PointF>>();
        for (int i = 0; i < 6; i++) {
            pieces[i] = piece(layout.cellPoints.get(i), photo(40, 40, 0xFF808080), false, 0);
            rows.add(new ArrayList<PointF>(java.util.Arrays.asList(pieces[i].points)));
        }
        CollageRow page = new CollageRow(pieces);
        page.joints = layout.joints;
        SlotList list = new SlotList(rows, 600, 600, page.joints);
        list.init();
        // Half of piece 0's score becomes the smallest width a dragged line may leave a cell.
        list.minSpacing = pieces[0].getScore() / 2;
        // The first line stands between the top row's first two cells, as far down as that row.
        Slot slot = list.slots.get(0);
        assertFalse(slot.hidden);
        assertEquals(Float.POSITIVE_INFINITY, slot.slope, 0);
        assertTrue(slot.contains(205, 150, 10));

        list.selectedIndex = 0;
        // Only the horizontal 50 applies to this vertical line: piece 0 grows from 200 to 250 and
        // piece 1 shrinks to 150, while the bottom row keeps 200 each.
        list.move(50, 80);
        list.apply();
        for (CollagePiece piece : pieces) {
            piece.setPoints(piece.points);
        }
        assertEquals(250, pieces[0].bounds.width(), .01f);
        assertEquals(150, pieces[1].bounds.width(), .01f);
        assertEquals(300, pieces[0].bounds.height(), .01f);
        assertEquals(200, pieces[3].bounds.width(), .01f);
        assertEquals(200, pieces[4].bounds.width(), .01f);
        assertTrue(covers(pieces[0].displayBounds, pieces[0].bounds));
        assertEquals(250, slot.center.x, .01f);

        // Drags far past each side. Both neighbours stop at 100 wide rather than collapsing.
        list.move(500, 0);
        list.apply();
        pieces[1].setPoints(pieces[1].points);
        assertEquals(100, pieces[1].bounds.width(), .01f);
        list.move(-1000, 0);
        list.apply();
        pieces[0].setPoints(pieces[0].points);
        assertEquals(100, pieces[0].bounds.width(), .01f);
    }

    @Test
    public void aGridPieceDrawsItsPhotoInsideTheSpacingWithTheBorder() {
        PointF[] points = {new PointF(0, 0), new PointF(200, 0), new PointF(200, 200), new PointF(0, 200)};
        CollagePiece piece = piece(points, photo(50, 50, 0xFF00FF00), false, 0);
        piece.setSpacing(40, 600, 600);
        BorderSettings.color = 0xFFFF0000;
        BorderSettings.width = 6;
        Bitmap screen = photo(200, 200, 0xFF000000);
        piece.draw(new Canvas(screen), 200, 200, 0, false, false, false);
        // With spacing 40 and a 6-pixel border, x=10 stays background, x=20 falls on the red
        // border and x=100 shows the green photo.
        assertEquals(0xFF000000, screen.getPixel(10, 100));
        assertEquals(0xFFFF0000, screen.getPixel(20, 100));
        assertEquals(0xFF00FF00, screen.getPixel(100, 100));
    }

    @Test
    public void aFreePieceIsHitWhereItsPhotoAndHandlesAreDrawn() {
        PointF[] points = GridTemplates.create(1, 400, 400, true).layouts.get(0).cellPoints.get(0);
        CollagePiece piece = piece(points, photo(100, 50, 0xFF808080), true, 0);
        piece.rotate(30);
        Bitmap screen = photo(400, 400, 0xFF000000);
        piece.draw(new Canvas(screen), 400, 400, true, false);
        int[] pixels = new int[400 * 400];
        screen.getPixels(pixels, 0, 400, 0, 0, 400, 400);
        int[] colors = {CollagePiece.ROTATE_COLOR, CollagePiece.SCALE_COLOR};
        for (int color : colors) {
            float sumX = 0, sumY = 0;
            int count = 0;
            for (int i = 0; i < pixels.length; i++) {
                if (pixels[i] == color) {
                    float x = i % 400 + .5f, y = i / 400 + .5f;
                    assertEquals(color == CollagePiece.ROTATE_COLOR, piece.isOnRotateHandle(x, y));
                    assertEquals(color == CollagePiece.SCALE_COLOR, piece.isOnScaleHandle(x, y));
                    sumX += x;
                    sumY += y;
                    count++;
                }
            }
            // More than 100 pixels of each handle colour shows the handle is really drawn, and
            // every such pixel, as well as their centroid, must hit only its own handle test.
            assertTrue(count > 100);
            assertEquals(color == CollagePiece.ROTATE_COLOR, piece.isOnRotateHandle(sumX / count, sumY / count));
            assertEquals(color == CollagePiece.SCALE_COLOR, piece.isOnScaleHandle(sumX / count, sumY / count));
        }
        float[] center = piece.getCenter();
        assertEquals(0xFF808080, screen.getPixel((int) center[0], (int) center[1]));
        assertTrue(piece.contains(center[0], center[1]));
        // The corner of the turned photo's box lies outside the photo.
        assertEquals(0xFF000000, screen.getPixel((int) piece.displayBounds.left + 2, (int) piece.displayBounds.top + 2));
        // Turned 30°, the photo leaves its axis-aligned display box's corners empty, and contains
        // must agree with the drawn pixels there.
        assertFalse(piece.contains(piece.displayBounds.left + 2, piece.displayBounds.top + 2));
    }
}
