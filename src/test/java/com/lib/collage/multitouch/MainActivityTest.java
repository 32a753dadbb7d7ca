/*
 * Robolectric tests that drive MainActivity's photo picker through its real views. setUp writes
 * PNG files into album folders on external storage, registers MediaStoreProvider under "media",
 * and builds the activity. The helpers open the picker from a launcher button, treat the first
 * child of frame_main_gallery as the picker, tap grid cells by adapter position, and read the
 * badges, strip and footer. Each click or tap idles the main looper, so posted UI work finishes
 * before the asserts. The tests cover the album list, picking and removing, the cap of 15, badges
 * in a scrolled grid, the confirm intent, back navigation and My Creations.
 */
package com.lib.collage.multitouch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.collageact.GridActivity;
import com.lib.collage.multitouch.creation.Images1;

import java.io.File;
import java.io.FileOutputStream;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    View picker;
    GridView grid;

    /** Two albums in the media store: Trip (3 photos, the newest) and Home (30). */
    @Before
    public void setUp() throws Exception {
        // Trip gets the later timestamps, so it is listed first; Home's 30 photos are enough to
        // scroll the grid.
        album("Home", 30, 1_000_000L);
        album("Trip", 3, 2_000_000L);
        // The files are written first, so the provider and the activity start with the photos
        // already on disk.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void album(String name, int count, long time) throws Exception {
        album(name, count, time, 8, 6);
    }

    static void album(String name, int count, long time, int width, int height) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            File file = new File(folder, "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Later photos in a folder are one second older each, so photo0 is the newest. For
            // example, Trip's photos get 2_000_000, 1_999_000 and 1_998_000.
            file.setLastModified(time - i * 1000L);
        }
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Opens the picker from a launcher button. */
    void openPicker(int button) {
        click(button);
        picker = ((ViewGroup) activity.findViewById(R.id.frame_main_gallery)).getChildAt(0);
        grid = picker.findViewById(R.id.sticker_gv);
        idle();
    }

    View cell(int position) {
        // The grid has children only for visible rows, so the position is shifted by the first
        // visible one. For example, with first visible 24, position 25 is child 1.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    void tap(int position) {
        grid.performItemClick(cell(position), position, grid.getItemIdAtPosition(position));
        idle();
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The pick count on a cell, or null when it shows none. */
    String badge(int position) {
        TextView badge = cell(position).findViewById(R.id.txt_gallery_square_img_view_selected_count);
        // Both GONE and INVISIBLE count as no badge.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    ViewGroup strip() {
        return picker.findViewById(R.id.linear_album_show_image_thumb);
    }

    long id(String album, int photo) {
        File file = new File(Environment.getExternalStorageDirectory(), album + "/photo" + photo + ".png");
        // Finds the media store row by its file path and returns the first match's _id, which the
        // confirm test compares against the intent.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{file.getAbsolutePath()}, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void picksCollectInTheStripWithTheirCountsAndLeaveItOneByOneOrAllAtOnce() {
        openPicker(R.id.btn_main_collage);
        assertEquals(2, grid.getCount());
        assertEquals("Trip", text(cell(0), R.id.txt_gallery_square_img_view_path));
        assertEquals("3 photos", text(cell(0), R.id.txt_gallery_square_img_view_count));
        assertEquals("Home", text(cell(1), R.id.txt_gallery_square_img_view_path));

        tap(0);
        assertEquals("Trip", text(picker, R.id.sticker_text_header));
        // Inside an album the grid lists that album's three photos in three columns, where the
        // album list used two.
        assertEquals(3, grid.getCount());
        assertEquals(3, grid.getNumColumns());
        tap(0);
        tap(0);
        tap(2);
        assertEquals(3, strip().getChildCount());
        assertEquals("3", text(picker, R.id.btn_count_footer));
        // Tapping the same photo twice counts twice: photo 0 shows 2 and the strip holds three
        // picks.
        assertEquals("2", badge(0));
        assertNull(badge(1));
        assertEquals("1", badge(2));

        strip().getChildAt(2).findViewById(R.id.item_img_delete).performClick();
        assertEquals(2, strip().getChildCount());
        // Deleting the third strip item removes photo 2's only pick, so its badge disappears and
        // the count reads (2).
        assertEquals("(2)", text(picker, R.id.txt_album_maxselected));
        assertNull(badge(2));

        click(R.id.txt_album_maxselected);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.txt_album_delete_all).getVisibility());
        click(R.id.txt_album_delete_all);
        assertEquals(0, strip().getChildCount());
        assertEquals("0", text(picker, R.id.btn_count_footer));
        assertNull(badge(0));
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.txt_album_delete_all).getVisibility());
    }

    @Test
    public void tilesAndPicksKeepTheirLayoutsSizesWhateverThePhotosShape() throws Exception {
        album("Square", 2, 3_000_000L, 300, 300);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        float dp = activity.getResources().getDisplayMetrics().density;
        openPicker(R.id.btn_main_collage);
        for (int i = 0; i < 3; i++) {
            // Every album tile is 120dp tall, and its caption stays inside the tile whether the
            // photos are 8x6 or 300x300.
            assertEquals(Math.round(120 * dp), cell(i).getHeight());
            View caption = cell(i).findViewById(R.id.linear_gallery_square_img_view);
            assertTrue(caption.getTop() >= 0 && caption.getBottom() <= cell(i).getHeight());
        }
        tap(0);
        tap(0);
        idle();
        assertEquals(Math.round(120 * dp), cell(0).getHeight());
        View pick = strip().getChildAt(0);
        assertEquals(Math.round(72 * dp), pick.getWidth());
        assertEquals(Math.round(72 * dp), pick.getHeight());
    }

    @Test
    public void aPickAtTheCapIsRefusedWithAToast() {
        openPicker(R.id.btn_main_collage);
        // Opens Home, the second album. The 15 taps then pick photos 0, 1 and 2 five times each.
        tap(1);
        for (int i = 0; i < 15; i++) {
            tap(i % 3);
        }
        // The sixteenth pick is refused: the strip stays at 15 and the toast is str_file_60
        // formatted with 15.
        tap(3);
        assertEquals(15, strip().getChildCount());
        assertEquals(String.format(activity.getString(R.string.str_file_60), 15),
                ShadowToast.getTextOfLatestToast());
        assertEquals("5", badge(0));
        assertNull(badge(3));
    }

    @Test
    public void aRemovedPickClearsTheBadgeOfItsCellInAScrolledAlbum() {
        openPicker(R.id.btn_main_collage);
        tap(1);
        // Scrolls far into Home's 30 photos, so the tapped cell's child index differs from its
        // position.
        grid.setSelection(27);
        idle();
        int position = grid.getFirstVisiblePosition() + 1;
        assertTrue(position > 0);
        tap(position);
        assertEquals("1", badge(position));

        strip().getChildAt(0).findViewById(R.id.item_img_delete).performClick();
        assertNull(badge(position));

        tap(position);
        click(R.id.txt_album_maxselected);
        click(R.id.txt_album_delete_all);
        assertNull(badge(position));
    }

    @Test
    public void confirmOpensTheCollageScreenWithThePickedPhotos() {
        // Each mode builds a fresh activity, so its picks start empty.
        for (boolean scrapBook : new boolean[]{false, true}) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            openPicker(scrapBook ? R.id.btn_main_scrapbook : R.id.btn_main_collage);
            tap(0);
            tap(2);
            tap(0);
            click(scrapBook ? R.id.txt_album_done : R.id.btn_count_footer);

            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(GridActivity.class.getName(), started.getComponent().getClassName());
            // Three picks of two photos yield two ids, photo 2 before photo 0.
            assertArrayEquals(new long[]{id("Trip", 2), id("Trip", 0)},
                    started.getLongArrayExtra("photo_id_list"));
            assertArrayEquals(new int[2], started.getIntArrayExtra("photo_orientation_list"));
            // The default is the opposite of the expected value, so the assert passes only if the
            // extra is present.
            assertEquals(scrapBook, started.getBooleanExtra("is_scrap_book", !scrapBook));
        }
    }

    @Test
    public void backLeavesTheAlbumThenClosesThePickerThenTheApp() {
        openPicker(R.id.btn_main_scrapbook);
        tap(1);
        activity.onBackPressed();
        idle();
        // The first back leaves the album for the album list, whose header is str_file_62.
        assertEquals(activity.getString(R.string.str_file_62), text(picker, R.id.sticker_text_header));
        assertEquals(2, grid.getNumColumns());
        assertEquals(2, grid.getCount());

        activity.onBackPressed();
        idle();
        // The second back removes the picker and keeps the activity open. Only the third back
        // finishes it.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.frame_main_gallery)).getChildCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myCreationsOpensImages1() {
        click(R.id.btn_main_creations);
        assertEquals(Images1.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
