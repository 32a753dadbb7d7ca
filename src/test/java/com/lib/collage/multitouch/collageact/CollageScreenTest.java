/*
 * Robolectric tests, run with native graphics, that drive the collage screen through the intent
 * the photo picker sends and then check its grid, its photos and what it draws or saves. Each test
 * first writes three solid-colour photos and registers a media store over them. It then opens the
 * activity with open, which waits for the grid to exist. The helpers after that read pieces of the
 * grid's current page and replay touches on the grid, and each one ends by running the main looper
 * so that assertions see the handled result. The border settings are static and shared across
 * activities, so tearDown restores them after each test.
 */
package com.lib.collage.multitouch.collageact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.creation.ShowImageActivity;
import com.lib.collage.multitouch.filter.FilterActivitys1;
import com.lib.collage.multitouch.grid.GridPresets;
import com.lib.collage.multitouch.settings.BorderSettings;
import com.lib.collage.multitouch.template.GridTemplates;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import mediastore.MediaStoreProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageScreenTest {
    /**
     * Photo i is filled with COLORS[i], so one pixel of a piece's bitmap tells which photo it
     * holds; the array's length also fixes the number of photos at three.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Set by each call to open and read by every helper; a second open within a test replaces all
     * three fields.
     */
    ActivityController<GridActivity> controller;
    GridActivity activity;
    CollageGridView grid;

    @After
    public void tearDown() {
        // BorderSettings fields are static, so without this reset a width or colour set in one
        // test would carry into the next.
        BorderSettings.width = 0;
        BorderSettings.color = Color.WHITE;
    }

    /** Photos in the media store's folder, one colour each, and their ids as the store has them. */
    static long[] photos(int width, int height) throws Exception {
        // Files go under DCIM in external storage. The result of mkdirs is ignored because the
        // folder already exists when photos is called a second time in the same test.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM");
        folder.mkdirs();
        for (int i = 0; i < COLORS.length; i++) {
            Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLORS[i]);
            try (FileOutputStream out = new FileOutputStream(new File(folder, "photo" + i + ".png"))) {
                // PNG is lossless, so every pixel of the decoded photo keeps the exact colour; the
                // quality of 100 has no effect for PNG.
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Registers MediaStoreProvider under the "media" authority, so the query below is answered
        // by it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        long[] ids = new long[COLORS.length];
        // Ordering by _data, the file path, returns photo0, photo1 and photo2 in that order, so
        // ids[i] is the id of the photo coloured COLORS[i]. The loop relies on the store holding
        // exactly these three rows.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, null, null, "_data")) {
            for (int i = 0; cursor.moveToNext(); i++) {
                ids[i] = cursor.getLong(0);
            }
        }
        return ids;
    }

    /** The screen as the picker starts it, once its photos have loaded. */
    void open(long[] ids, boolean scrapBook) throws Exception {
        // The extras are the photo ids, one orientation per photo (all 0 here), and whether to
        // open in scrapbook mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class);
        intent.putExtra("photo_id_list", ids);
        intent.putExtra("photo_orientation_list", new int[ids.length]);
        intent.putExtra("is_scrap_book", scrapBook);
        open(intent);
    }

    void open(Intent intent) throws Exception {
        // The grid may not exist yet after setup. The loop polls up to 200 times with 20 ms
        // sleeps, about 4 s in all, and runs the main looper each time. It stops early once the
        // grid exists or the activity is finishing.
        controller = Robolectric.buildActivity(GridActivity.class, intent).setup();
        activity = controller.get();
        for (int i = 0; i < 200 && activity.gridView == null && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // grid stays null if the activity finished before making one, as the no-photo test
        // expects.
        grid = activity.gridView;
        // One more looper pass lets work posted after the grid appeared run before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pieces are always read from the page the grid shows, so after a template change the same
     * index may name a cell of another shape.
     */
    CollagePiece piece(int index) {
        return ((CollageRow) grid.pages.get(grid.currentPage)).pieces[index];
    }

    /**
     * The centre comes from the piece's bounds, in the same coordinates that the touches sent to
     * the grid use.
     */
    PointF centre(int index) {
        RectF bounds = piece(index).bounds;
        return new PointF(bounds.centerX(), bounds.centerY());
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both now. It is recycled once
        // the grid has handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Each gesture is followed by a pause, so that two taps are not taken for a double tap. */
    void tap(PointF point) {
        touch(MotionEvent.ACTION_DOWN, point.x, point.y);
        touch(MotionEvent.ACTION_UP, point.x, point.y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        // The move goes in two halves through the midpoint and ends exactly on the target, so the
        // whole gesture covers toX − fromX and toY − fromY.
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    float[][] matrices() {
        // Three value arrays per page, on the assumption that every page holds three pieces. Entry
        // i is page i / 3, piece i % 3; for example, entry 7 is page 2, piece 1.
        float[][] values = new float[grid.pages.size() * 3][9];
        for (int i = 0; i < values.length; i++) {
            ((CollageRow) grid.pages.get(i / 3)).pieces[i % 3].getValues(values[i]);
        }
        return values;
    }

    /** Two fingers 60 px apart turned about a point in steps of 10 degrees, then lifted. */
    void turn(PointF about, int degrees) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        // The second finger's pointer index, 1, is packed into the action above
        // ACTION_POINTER_INDEX_SHIFT, so these are the down and up of pointer 1 rather than
        // pointer 0.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerUp = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[] actions = {MotionEvent.ACTION_DOWN, pointerDown, MotionEvent.ACTION_MOVE, pointerUp, MotionEvent.ACTION_UP};
        long down = SystemClock.uptimeMillis();
        // Each pass sends one event. a moves past every non-move action at once but stays on MOVE
        // until moves reaches degrees / 10. For 40 the sequence is DOWN and POINTER_DOWN at 0°,
        // MOVE at 10°, 20°, 30° and 40°, then POINTER_UP and UP at 40°. degrees is therefore taken
        // as a positive multiple of 10.
        for (int moves = 0, a = 0; a < actions.length; ) {
            int action = actions[a];
            if (action == MotionEvent.ACTION_MOVE) {
                moves++;
            }
            if (action != MotionEvent.ACTION_MOVE || moves == degrees / 10) {
                a++;
            }
            // The angle uses moves as counted after this event's increment, so the first MOVE is
            // already 10° in.
            double angle = Math.toRadians(moves * 10);
            for (int i = 0; i < 2; i++) {
                // The fingers sit 30 px on either side of about: i = 0 gives −30 and i = 1 gives
                // +30 along the line at angle. The gap stays 60 px and the midpoint stays at
                // about.
                coords[i].x = about.x + (float) ((i * 2 - 1) * 30 * Math.cos(angle));
                coords[i].y = about.y + (float) ((i * 2 - 1) * 30 * Math.sin(angle));
            }
            // All events share one down time. DOWN is sent with one pointer, using only the first
            // entries of the arrays, and every later event is sent with both.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    action == MotionEvent.ACTION_DOWN ? 1 : 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    int[] picture() {
        // Draws the grid into a bitmap of its own size, so the array is row-major and pixel (x, y)
        // is at index y * width + x.
        Bitmap shot = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        return pixels;
    }

    /** Saves through ShareTask with the given action and waits until its progress dialog closes. */
    void share(int button) throws Exception {
        click(button);
        // Polls the latest dialog for up to 200 × 20 ms, with real sleeps as well as looper runs,
        // because the save needs real time to finish.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void threePhotosLoadIntoTheDefaultLayoutOfThree() throws Exception {
        open(photos(120, 80), false);

        // With three photos, the current page is the preset stored at index 2 of modeForCount.
        // There is one page per template in presets[2], and the template adapter shows the same
        // list.
        assertEquals(GridPresets.modeForCount[2], grid.currentPage);
        assertEquals(GridTemplates.presets[2].length, grid.pages.size());
        assertTrue(Arrays.equals(GridTemplates.presets[2], activity.templateAdapter.colors));
        for (int i = 0; i < 3; i++) {
            // Pixel (10, 10) carries the photo's colour, so piece i holds photo i. assertSame
            // shows that the piece shares the activity's bitmap object.
            assertEquals(COLORS[i], piece(i).getBitmap().getPixel(10, 10));
            assertSame(activity.bitmaps[i], piece(i).getBitmap());
        }
        assertTrue(grid.getWidth() > 0);
    }

    @Test
    public void pickingAnotherTemplateRelaysThePhotos() throws Exception {
        open(photos(120, 80), false);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_collage_template);
        // The layout button shows the template list, which is measured and laid out by hand so
        // that its rows exist as children.
        click(R.id.btn_collage_layout);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        // Template 0 is picked unless it is already current, otherwise 1, so the click always
        // changes the page.
        int other = grid.currentPage == 0 ? 1 : 0;
        RectF before = new RectF(piece(0).bounds);

        list.getChildAt(other).performClick();
        idle();

        assertEquals(other, grid.currentPage);
        // The new template gives cell 0 different bounds, yet it keeps photo 0.
        assertNotEquals(before, piece(0).bounds);
        assertEquals(COLORS[0], piece(0).getBitmap().getPixel(10, 10));
    }

    @Test
    public void aTapSelectsACellAndADragMovesItsPhoto() throws Exception {
        open(photos(120, 80), false);
        PointF centre = centre(1);
        tap(centre);
        assertEquals(1, grid.selectedPiece);
        assertEquals(View.VISIBLE, activity.editPanel.getVisibility());

        float[] before = new float[9];
        piece(1).matrix.getValues(before);
        drag(centre.x, centre.y, centre.x + 30, centre.y + 20);
        float[] after = new float[9];
        piece(1).matrix.getValues(after);
        // Indices 2 and 5 of the matrix values are the x and y translation. They must move by the
        // drag's 30 and 20 px, within half a pixel.
        assertEquals(before[2] + 30, after[2], .5f);
        assertEquals(before[5] + 20, after[5], .5f);

        // A second tap on the selected cell clears the selection to −1.
        tap(centre);
        assertEquals(-1, grid.selectedPiece);
    }

    @Test
    public void swapExchangesTwoPhotos() throws Exception {
        open(photos(120, 80), false);
        Bitmap first = activity.bitmaps[0];
        Bitmap second = activity.bitmaps[2];
        // The photos are of one size, so each fitted into a cell has the matrix of the cell's first.
        float[][] fitted = matrices();
        // Tapping cell 0 selects it, and the swap button then arms the swap and shows its message.
        // The next touch, on cell 2, names the partner.
        tap(centre(0));
        click(R.id.btn_collage_swap);
        assertEquals(View.VISIBLE, activity.swapMsgView.getVisibility());

        // Only ACTION_DOWN is sent; the swap is complete without any up event.
        touch(MotionEvent.ACTION_DOWN, centre(2).x, centre(2).y);

        assertSame(second, activity.bitmaps[0]);
        assertSame(first, activity.bitmaps[2]);
        // The exchange is made on every page, not just the one shown.
        for (Object page : grid.pages) {
            assertSame(second, ((CollageRow) page).pieces[0].getBitmap());
            assertSame(first, ((CollageRow) page).pieces[2].getBitmap());
        }
        assertFalse(activity.swapPending);
        assertEquals(View.INVISIBLE, activity.swapMsgView.getVisibility());
        assertTrue(Arrays.deepEquals(fitted, matrices()));
    }

    @Test
    public void spacingCornersBorderAndItsColourChangeTheDrawnCollage() throws Exception {
        open(photos(120, 80), false);
        int[] picture = picture();
        // The seek bars are moved one at a time, the border to 15 and the others to 60. Each move
        // must change at least one pixel compared with the previous drawing.
        for (int id : new int[]{R.id.space_seekbar, R.id.corner_seekbar, R.id.border_seekbar}) {
            ((SeekBar) activity.findViewById(id)).setProgress(id == R.id.border_seekbar ? 15 : 60);
            idle();
            int[] next = picture();
            assertFalse(Arrays.equals(picture, next));
            picture = next;
        }
        // The colour picker gets a 300 × 32 frame so that a down at its middle, (150, 16), lands
        // on it. That single down is enough to change BorderSettings.color.
        activity.colorPicker.layout(0, 0, 300, 32);
        long now = SystemClock.uptimeMillis();
        activity.colorPicker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 16, 0));
        assertNotEquals(Color.WHITE, BorderSettings.color);
        assertFalse(Arrays.equals(picture, picture()));

        // A new screen opened within the same test, before tearDown runs, must itself reset the
        // border width to 0 and the colour to white.
        open(photos(120, 80), false);
        assertEquals(0f, BorderSettings.width, 0f);
        assertEquals(Color.WHITE, BorderSettings.color);
    }

    @Test
    public void theAspectToggleFollowsTheFirstPhoto() throws Exception {
        open(photos(200, 100), false);
        // The grid starts unscaled. The ratio button sets scaleY to the first photo's height over
        // width, 100 / 200 = 0.5, and a second press returns it to 1.
        assertEquals(1f, grid.scaleY, 0f);
        float[][] first = matrices();

        click(R.id.btn_collage_ratio);
        assertEquals(.5f, grid.scaleY, .001f);

        click(R.id.btn_collage_ratio);
        assertEquals(1f, grid.scaleY, 0f);
        // Toggling back also restores every piece's matrix exactly.
        assertTrue(Arrays.deepEquals(first, matrices()));
    }

    @Test
    public void aScrapbookPieceTurnsAndScalesByItsHandles() throws Exception {
        open(photos(120, 80), true);
        assertTrue(activity.isFreeMode);
        tap(centre(0));
        // The selected index is read back rather than assumed to be 0.
        int selected = grid.selectedPiece;
        assertTrue(selected >= 0);
        // The pixels are discarded; only the draw pass is needed before the corners and scale are
        // read.
        picture();
        CollagePiece piece = piece(selected);
        float scale = piece.getScale();
        float angle = grid.matrixRotation(piece.matrix);

        // The turn handle, dragged a quarter turn about the centre and half as far again out.
        float[] middle = piece.getCenter();
        // (dx, dy) is the corner held in corners[2] and corners[3], measured from the centre. The
        // target, centre + 1.5 × (−dy, dx), is that vector turned 90° and made half as long again.
        // From (40, 30), the drag ends at (−45, 60), 75 px out instead of 50.
        float dx = piece.corners[2] - middle[0];
        float dy = piece.corners[3] - middle[1];
        drag(piece.corners[2], piece.corners[3], middle[0] - 1.5f * dy, middle[1] + 1.5f * dx);

        // The scale must grow 1.5 times, within 5 %, and the rotation must move more than 30° from
        // where it was.
        assertEquals(1.5f * scale, piece.getScale(), .05f * scale);
        assertNotEquals(angle, grid.matrixRotation(piece.matrix), 30f);
        // The tap brought the piece to the front on every page, so each page's pieces keep
        // naming the photos in the activity's order.
        for (Object page : grid.pages) {
            for (int i = 0; i < 3; i++) {
                assertSame(activity.bitmaps[i], ((CollageRow) page).pieces[i].getBitmap());
            }
        }
    }

    @Test
    public void eachTwoFingerTurnOfAScrapbookPieceStartsFromNoneAndItHasNoSwap() throws Exception {
        open(photos(120, 80), true);
        // In scrapbook mode the swap button is hidden entirely.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_collage_swap).getVisibility());
        tap(centre(0));
        CollagePiece piece = piece(grid.selectedPiece);
        float angle = grid.matrixRotation(piece.matrix);
        float[] middle = piece.getCenter();
        // Two separate 40° gestures are made about the piece's centre. The first must turn it by
        // exactly 40° in either direction, and the second must double that. Both hold only if each
        // gesture measures its angle from its own start.
        turn(new PointF(middle[0], middle[1]), 40);
        float first = grid.matrixRotation(piece.matrix) - angle;
        assertEquals(40, Math.abs(first), 0);
        turn(new PointF(middle[0], middle[1]), 40);
        assertEquals(2 * first, grid.matrixRotation(piece.matrix) - angle, 0);
    }

    @Test
    public void saveShareAndPreviewWriteTheCollageAndBackOffersTheExit() throws Exception {
        open(photos(120, 80), false);
        // Saved collages go to the folder named by the saved_path string under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.saved_path));

        share(R.id.btn_collage_save);
        File[] saved = folder.listFiles();
        // One save leaves exactly one file, and a decode of its bounds alone reports JPEG.
        assertEquals(1, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertNotNull(ShadowToast.getTextOfLatestToast());

        share(R.id.btn_collage_share);
        // Share starts an ACTION_SEND whose stream extra points at a file that exists.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue(new File(send.<android.net.Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()).isFile());

        share(R.id.btn_collage_preview);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), preview.getComponent().getClassName());
        // Preview passes the saved file's path to ShowImageActivity in the "iimage" string extra.
        assertTrue(new File(preview.getStringExtra("iimage")).isFile());

        // Back shows a dialog instead of finishing the activity straight away.
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCollageThatCannotBeWrittenIsNeitherSavedNorShared() throws Exception {
        open(photos(120, 80), false);
        // A file where the collage folder should be, so the folder can't be made.
        new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.saved_path)).createNewFile();

        share(R.id.btn_collage_save);
        // The failed save shows the not-saved toast, and share then starts no activity.
        assertEquals(activity.getString(R.string.collage_not_saved), ShadowToast.getTextOfLatestToast());
        share(R.id.btn_collage_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFilterSavedOnTheFilterScreenComesBackIntoTheCell() throws Exception {
        open(photos(120, 80), false);
        Bitmap original = activity.bitmaps[1];
        // In filter mode, a down on cell 1 starts the filter screen for that cell.
        click(R.id.btn_collage_filter);
        touch(MotionEvent.ACTION_DOWN, centre(1).x, centre(1).y);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivitys1.class.getName(), started.getComponent().getClassName());

        // The filter screen is built from the very intent the collage started; it applies effect 1
        // and saves, ending with RESULT_OK.
        FilterActivitys1 filters = Robolectric.buildActivity(FilterActivitys1.class, started).setup().get();
        filters.findViewById(R.id.btn_effect_1).performClick();
        filters.findViewById(R.id.ib_save_effect).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        // The result comes back with no data intent. Photo 1 must still become a new bitmap of the
        // same width, shown on every page, with the selection cleared.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);

        Bitmap filtered = activity.bitmaps[1];
        assertNotSame(original, filtered);
        assertEquals(-1, grid.selectedPiece);
        assertEquals(original.getWidth(), filtered.getWidth());
        for (Object page : grid.pages) {
            assertSame(filtered, ((CollageRow) page).pieces[1].getBitmap());
        }
    }

    @Test
    public void withNoPhotoThatLoadsTheScreenSaysSoAndCloses() throws Exception {
        photos(120, 80);
        // photos only sets up the store here. The id list holds 9999 in place of its ids, and the
        // screen, having nothing it can load, finishes with the str_file_27 toast.
        open(new long[]{9999}, false);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.str_file_27), ShadowToast.getTextOfLatestToast());

        // Opening by "selected_image_path" with a file that does not exist also closes the screen.
        // open's wait loop stops as soon as isFinishing is true.
        open(new Intent(RuntimeEnvironment.getApplication(), GridActivity.class).putExtra(
                "selected_image_path", new File(Environment.getExternalStorageDirectory(), "gone.jpg").getPath()));
        assertTrue(activity.isFinishing());
    }
}
