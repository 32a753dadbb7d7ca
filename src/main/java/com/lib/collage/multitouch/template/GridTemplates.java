/*
 * create gathers every layout for n photos into one instance, in the order its add calls run, and
 * add turns a list of cell counts per row into a TemplateLayout. All geometry is worked out in
 * unit fractions, and point scales it to width x height at the end, swapping the axes for column
 * styles. The static block runs create once for each n from 1 to 15 on a 1x1 area and reads only
 * each layout's style, so presets lines up one for one with create's layouts.
 */
package com.lib.collage.multitouch.template;

import android.graphics.PointF;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The layouts for n photos, built by a few plain rules: rows of cells, with the photos spread
 * over about the square root of n rows and the fuller rows last; the same turned into columns,
 * unless that gives the same square grid; and for two photos or more, a wide main cell taking two
 * shares of the height above rows of the others (or of the width, left of columns of them). Grid
 * cells tile the width x height area. Free (scrapbook) cells are the same cells shrunk by a tenth
 * on each side, so that the photos start apart.
 */
public class GridTemplates {
    /**
     * The template list's thumbnails for n photos, at index n - 1: one a layout, in the order of
     * create(n, ...).layouts. A thumbnail shows the rule that built its layout.
     */
    public static final int[][] presets = new int[15][];

    /**
     * Indexed by style: 0 rows, 1 columns, 2 main top, 3 main left.
     */
    static final int[] thumbnails = {R.drawable.template_rows, R.drawable.template_columns,
            R.drawable.template_main_top, R.drawable.template_main_left};

    public final List<TemplateLayout> layouts = new ArrayList<TemplateLayout>();

    static {
        // n = 1 gives one layout, n = 4 three (its 2x2 grid adds no columns), and n = 5 four: rows
        // [2, 3], columns, and the two main-cell layouts.
        for (int n = 1; n <= presets.length; n++) {
            // The size and free flag do not change the styles, so a 1x1 area is enough here.
            List<TemplateLayout> layouts = create(n, 1, 1, false).layouts;
            presets[n - 1] = new int[layouts.size()];
            for (int i = 0; i < layouts.size(); i++) {
                presets[n - 1][i] = thumbnails[layouts.get(i).getStyle()];
            }
        }
    }

    public static GridTemplates create(int n, int width, int height, boolean free) {
        GridTemplates grid = new GridTemplates();
        // Rows are round(sqrt(n)), at least 1 for n of 1 or more; n = 7 gives 3 rows with counts
        // [2, 2, 3].
        int[] counts = spread(n, Math.round((float) Math.sqrt(n)));
        grid.add(0, counts, 1, width, height, free);
        // The counts never fall, so the grid is square when its first and last rows are.
        if (counts[0] != counts.length || counts[counts.length - 1] != counts.length) {
            // For n = 9 the counts are [3, 3, 3], so this is skipped and only one grid layout is
            // made.
            grid.add(1, counts, 1, width, height, free);
        }
        if (n > 1) {
            // The other n - 1 photos are spread the same way; for n = 5 that is [2, 2].
            int[] rest = spread(n - 1, Math.round((float) Math.sqrt(n - 1)));
            int[] withMain = new int[rest.length + 1];
            // The main row holds one cell, so the main cell is always the first cell added, index
            // 0.
            withMain[0] = 1;
            System.arraycopy(rest, 0, withMain, 1, rest.length);
            // With counts [1, 2, 2] the shares total 4: the main row spans 0 to 0.5 of the height,
            // the others 0.5 to 0.75 and 0.75 to 1.
            grid.add(2, withMain, 2, width, height, free);
            // The same counts under an odd style become columns, putting the main cell on the
            // left.
            grid.add(3, withMain, 2, width, height, free);
        }
        return grid;
    }

    /**
     * n cells over the given number of rows, as even as can be, the fuller rows last.
     */
    static int[] spread(int n, int rows) {
        // Each row gets n / rows, and the last n % rows rows one more; spread(7, 3) gives [2, 2,
        // 3], so counts never fall and always sum to n. rows must be at least 1.
        int[] counts = new int[rows];
        for (int i = 0; i < rows; i++) {
            counts[i] = n / rows + (i >= rows - n % rows ? 1 : 0);
        }
        return counts;
    }

    /**
     * Adds a layout of rows with the given cell counts, the first row taking firstShare shares of
     * the height and each other row one. Odd styles are the same turned into columns.
     */
    private void add(int style, int[] counts, int firstShare, int width, int height, boolean free) {
        // Odd styles are built as rows and turned into columns by point.
        boolean columns = style % 2 == 1;
        // Only layouts whose first row is wider have a main cell, and it is cell 0.
        TemplateLayout layout = new TemplateLayout(style, firstShare > 1 ? 0 : -1);
        // Each row but the first takes one share, and the first takes firstShare.
        float shares = counts.length - 1 + firstShare;
        float top = 0;
        for (int row = 0; row < counts.length; row++) {
            // Fractions of the whole: with 3 rows and firstShare 1 each row is a third tall.
            float bottom = top + (row == 0 ? firstShare : 1) / shares;
            if (row > 0) {
                // A line across the whole layout at the top of every row but the first, kept in
                // fractions by passing 1 for both sizes.
                layout.joints.add(new PointF[]{point(0, top, columns, 1, 1), point(1, top, columns, 1, 1)});
            }
            for (int i = 0; i < counts[row]; i++) {
                // The cells of a row split its width evenly.
                float left = (float) i / counts[row];
                float right = (float) (i + 1) / counts[row];
                if (i > 0) {
                    // A line at the left edge of each cell but the first, running the height of
                    // its row.
                    layout.joints.add(new PointF[]{point(left, top, columns, 1, 1),
                            point(left, bottom, columns, 1, 1)});
                }
                // A cell half the width wide is shrunk by 0.05 on each side, to 0.05..0.45, before
                // scaling.
                float insetX = free ? (right - left) / 10 : 0;
                float insetY = free ? (bottom - top) / 10 : 0;
                // Corners go top-left, top-right, bottom-right, bottom-left in row style; swapping
                // the axes for columns reverses that winding.
                layout.cellPoints.add(new PointF[]{
                        point(left + insetX, top + insetY, columns, width, height),
                        point(right - insetX, top + insetY, columns, width, height),
                        point(right - insetX, bottom - insetY, columns, width, height),
                        point(left + insetX, bottom - insetY, columns, width, height)});
            }
            top = bottom;
        }
        layouts.add(layout);
    }

    private static PointF point(float x, float y, boolean columns, int width, int height) {
        // In column style a row fraction becomes x: point(0.25, 0.5, true, 800, 600) gives (400,
        // 150).
        return columns ? new PointF(y * width, x * height) : new PointF(x * width, y * height);
    }
}
