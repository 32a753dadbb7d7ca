/*
 * Robolectric tests of the collage screen's tools: stickers, text, backgrounds, crop and blur.
 * Each is opened from a screen set up as in CollageScreenTest. A CollageScreenTest instance serves
 * only as a helper: its open, tap, share and picture methods are called, and its activity and grid
 * fields are read afterwards. Results are checked either on the live views or in the file a save
 * writes, where count gives how many pixels come close to a colour. The background test also runs
 * a local pattern server on the port in the app's pattern_server string and stops it in finally.
 */
package com.lib.collage.multitouch.collageact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.colorpicker.ColorPalette;
import com.lib.collage.multitouch.sticker.StickerView;
import com.lib.collage.multitouch.text.TextStickerView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import patternserver.PatternServer;

/** The collage screen's tools, each reached from the screen as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageToolsTest {
    /**
     * Not run as a test here; its fields carry the current activity and grid between helper calls.
     */
    final CollageScreenTest screen = new CollageScreenTest();

    GridActivity open() throws Exception {
        screen.open(CollageScreenTest.photos(120, 80), false);
        return screen.activity;
    }

    View fragmentView(int containerId) {
        return screen.activity.getSupportFragmentManager().findFragmentById(containerId).getView();
    }

    void click(View view) {
        view.performClick();
        screen.idle();
    }

    /** Lays a list out so that its rows exist, and returns the row at position. */
    static View row(ViewGroup list, int position) {
        // The list is 480 wide and at most 200 high. It has no child rows until it is measured and
        // laid out, so getChildAt works only after this.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    /** Saves the collage and decodes the newest file in the saved folder. */
    Bitmap save() throws Exception {
        screen.share(R.id.btn_collage_save);
        File[] saved = new File(Environment.getExternalStorageDirectory(),
                screen.activity.getString(R.string.saved_path)).listFiles();
        // The files are sorted by path, and the last one is taken as the newest.
        Arrays.sort(saved);
        return BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
    }

    /** The share of the picture's pixels that are near the colour. */
    static int count(Bitmap picture, int color) {
        int found = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int p = picture.getPixel(x, y);
                // A pixel counts when its red, green and blue differences from the colour add up
                // to less than 40; alpha is ignored. Against pure red, (240, 10, 5) differs by 15
                // + 10 + 5 = 30 and counts, while (200, 0, 0) differs by 55 and does not.
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    found++;
                }
            }
        }
        return found;
    }

    void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void stickersChosenAreOverTheCollageAndInTheSavedOneUntilRemoved() throws Exception {
        GridActivity activity = open();
        click(activity.findViewById(R.id.btn_collage_sticker));
        View gallery = fragmentView(R.id.frame_sticker_gallery);
        AdapterView<?> categories = (AdapterView<?>) gallery.findViewById(R.id.sticker_list_navigation);
        AdapterView<?> stickers = (AdapterView<?>) gallery.findViewById(R.id.sticker_grid);
        // Item 0 of category 1 and then item 0 of category 4 are picked, so Done adds two
        // different stickers.
        categories.performItemClick(null, 1, 0);
        stickers.performItemClick(null, 0, 0);
        categories.performItemClick(null, 4, 0);
        stickers.performItemClick(null, 0, 0);
        click(gallery.findViewById(R.id.sticker_ib_done));

        assertEquals(2, activity.emojiFrame.getChildCount());
        StickerView first = (StickerView) activity.emojiFrame.getChildAt(0);
        StickerView second = (StickerView) activity.emojiFrame.getChildAt(1);
        // Pixel (1, 1) of each sticker's bitmap serves as its colour. The two must differ so that
        // the saved picture can tell them apart.
        int firstColor = first.bitmap.getPixel(1, 1);
        int secondColor = second.bitmap.getPixel(1, 1);
        assertNotEquals(firstColor, secondColor);
        // The top one is dragged off the other.
        float[] centre = {second.bitmap.getWidth() / 2f, second.bitmap.getHeight() / 2f};
        second.getStickerData().getMatrix().mapPoints(centre);
        touch(second, MotionEvent.ACTION_DOWN, centre[0], centre[1]);
        touch(second, MotionEvent.ACTION_MOVE, centre[0] + 50, centre[1] + 60);
        touch(second, MotionEvent.ACTION_MOVE, centre[0] + 100, centre[1] + 120);
        touch(second, MotionEvent.ACTION_UP, centre[0] + 100, centre[1] + 120);
        Bitmap saved = save();
        assertTrue(count(saved, firstColor) > 0);
        assertTrue(count(saved, secondColor) > 0);

        // A tap selects it, and its remove icon asks first.
        touch(second, MotionEvent.ACTION_DOWN, centre[0] + 100, centre[1] + 120);
        touch(second, MotionEvent.ACTION_UP, centre[0] + 100, centre[1] + 120);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Bitmap corner (0, 0), mapped the same way, is where the touch reaches the selected
        // sticker's remove icon. The dialog's positive button confirms the removal.
        float[] corner = {0, 0};
        second.getStickerData().getMatrix().mapPoints(corner);
        touch(second, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen.idle();
        assertEquals(1, activity.emojiFrame.getChildCount());
        saved = save();
        assertTrue(count(saved, firstColor) > 0);
        // With the sticker gone, no pixel of the new save comes within 40 of its colour.
        assertEquals(0, count(saved, secondColor));
    }

    /** The text tool's editor, where the text is typed with the background colour at position 20. */
    void typeText(String text) {
        View editor = fragmentView(R.id.frame_text_editor);
        ((EditText) editor.findViewById(R.id.my_edit_text)).setText(text);
        AdapterView<?> backgrounds = (AdapterView<?>) editor.findViewById(R.id.gv_bg_colors);
        // Position 20 of the background colour grid is picked for every text, the same colour the
        // text test reads back.
        backgrounds.performItemClick(null, 20, 0);
        click(editor.findViewById(R.id.text_img_ok));
    }

    @Test
    public void aTextTypedIsPlacedChangedByADoubleTapAndSaved() throws Exception {
        GridActivity activity = open();
        Bitmap before = save();
        click(activity.findViewById(R.id.btn_collage_text));
        // The colour at position 20 is read from the editor's adapter before typing; the saved
        // collage must later contain it.
        int background = (Integer) ((AdapterView<?>) fragmentView(R.id.frame_text_editor)
                .findViewById(R.id.gv_bg_colors)).getItemAtPosition(20);
        typeText("Hello");
        // Kept so the test can show that the double tap below opens a different editor fragment.
        Fragment first = screen.activity.getSupportFragmentManager().findFragmentById(R.id.frame_text_editor);

        assertEquals(1, activity.emojiFrame.getChildCount());
        TextStickerView view = (TextStickerView) activity.emojiFrame.getChildAt(0);
        assertEquals("Hello", view.getTextData().message);

        // A point 2 px inside the text's position, so the touches land on the text.
        float x = view.getTextData().xPos + 2, y = view.getTextData().yPos + 2;
        long now = SystemClock.uptimeMillis();
        // Four events, down, up, down, up, with event times 60 ms apart, form a double tap on the
        // text.
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60 * i,
                    i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0));
        }
        screen.idle();
        assertNotSame(first, screen.activity.getSupportFragmentManager().findFragmentById(R.id.frame_text_editor));
        assertEquals("Hello", ((EditText) fragmentView(R.id.frame_text_editor).findViewById(R.id.my_edit_text)).getText().toString());
        // The edited text replaces the message of the same view; no second view is added.
        typeText("Bye");

        assertEquals(1, activity.emojiFrame.getChildCount());
        assertEquals("Bye", view.getTextData().message);
        // The save made before any text holds no pixel of that background colour, and a save made
        // now does.
        assertEquals(0, count(before, background));
        assertTrue(count(save(), background) > 0);
    }

    @Test
    public void eachBackgroundKindFillsTheSpaceBetweenTheCellsAndTabZeroClearsIt() throws Exception {
        GridActivity activity = open();
        // Serves stubs/patterns on the port of the pattern_server URL so the pack download reaches
        // it. server.stop in finally shuts the server down even when an assertion fails.
        HttpServer server = PatternServer.start(new File("stubs/patterns"),
                Uri.parse(activity.getString(R.string.pattern_server)).getPort());
        try {
            click(activity.findViewById(R.id.btn_collage_background));
            View chooser = fragmentView(R.id.frame_collage_pattern);
            ViewGroup list = (ViewGroup) chooser.findViewById(R.id.pattern_list);
            // A pixel of the white background between the cells.
            int[] picture = screen.picture();
            // gap is the index of the first pure white pixel in the drawn grid, taken as a spot
            // between cells. Every later check reads only that pixel.
            int gap = 0;
            while (picture[gap] != Color.WHITE) {
                gap++;
            }

            click(chooser.findViewById(R.id.tab_color));
            // Row 2 of the colour tab fills the gap with hexPalette[2].
            click(row(list, 2));
            assertEquals(ColorPalette.hexPalette[2], screen.picture()[gap]);

            click(chooser.findViewById(R.id.tab_pattern));
            click(row(list, 2));
            // Row 2 of the pattern tab must give the gap the colour 0xFF64B5F6.
            assertEquals(0xFF64B5F6, screen.picture()[gap]);

            // The stripes pack, downloaded from its page and then used.
            click(chooser.findViewById(R.id.pattern_pack_row).findViewWithTag("stripes"));
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            View page = fragments.get(fragments.size() - 1).getView();
            click(page.findViewById(R.id.btn_frame_pattern2));
            // The first press starts the download. The loop waits up to 200 × 50 ms while
            // frame_pattern2 stays visible; then the label must read pattern_use, and a second
            // press uses the pack.
            for (int i = 0; i < 200 && page.findViewById(R.id.frame_pattern2).getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                screen.idle();
            }
            assertEquals(activity.getString(R.string.pattern_use),
                    ((TextView) page.findViewById(R.id.txt_pattern2)).getText().toString());
            click(page.findViewById(R.id.btn_frame_pattern2));
            click(chooser.findViewById(R.id.tab_pack));
            // Row 1 of the pack tab must give the gap 0xFFFF8A65.
            click(row(list, 1));
            assertEquals(0xFFFF8A65, screen.picture()[gap]);

            click(chooser.findViewById(R.id.pattern_photo));
            // The photo option fills the gap with the first photo's colour.
            assertEquals(CollageScreenTest.COLORS[0], screen.picture()[gap]);
            // A tile picked on the list still shown replaces the photo.
            click(row(list, 1));
            assertEquals(0xFFFF8A65, screen.picture()[gap]);

            click(chooser.findViewById(R.id.tab_none));
            // The none tab returns the gap to white.
            assertEquals(Color.WHITE, screen.picture()[gap]);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backOnThePackPageAndOnTheDeletePageReturnsToTheChooser() throws Exception {
        GridActivity activity = open();
        click(activity.findViewById(R.id.btn_collage_background));
        View chooser = fragmentView(R.id.frame_collage_pattern);
        // The number of fragments while the chooser is shown, which each page must return to when
        // it closes.
        int fragments = activity.getSupportFragmentManager().getFragments().size();

        click(chooser.findViewById(R.id.pattern_pack_row).findViewWithTag("dots"));
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        assertEquals(fragments + 1, shown.size());
        // Clicking the page's item_img_pattern2 view removes the page, bringing the count back to
        // the base.
        click(shown.get(fragments).getView().findViewById(R.id.item_img_pattern2));
        assertEquals(fragments, activity.getSupportFragmentManager().getFragments().size());

        click(chooser.findViewById(R.id.pattern_delete));
        assertEquals(fragments + 1, activity.getSupportFragmentManager().getFragments().size());
        // Back on the delete page removes only that page: no exit dialog appears, and the activity
        // keeps running.
        activity.onBackPressed();
        screen.idle();
        assertEquals(fragments, activity.getSupportFragmentManager().getFragments().size());
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aOneToOneCropMakesTheSelectedCellsPhotoSquare() throws Exception {
        GridActivity activity = open();
        // Cell 1 is selected first, so the crop works on its photo.
        screen.tap(screen.centre(1));
        click(activity.findViewById(R.id.btn_collage_crop));
        View crop = fragmentView(R.id.fragment_view_effect);
        click(crop.findViewById(R.id.btn_crop_11));
        // Leaving the app and coming back keeps the one crop view and its 1:1 rectangle.
        screen.controller.pause().stop().restart().start().resume();
        assertEquals(1, ((ViewGroup) crop.findViewById(R.id.relative_crop_stage)).getChildCount());
        click(crop.findViewById(R.id.btnCropOk));

        // OK removes the crop fragment from its container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_view_effect));
        Bitmap cropped = activity.bitmaps[1];
        // The 1:1 crop of a 120 × 80 photo is 80 × 80, and every page's cell 1 shows the new
        // bitmap.
        assertEquals(80, cropped.getWidth());
        assertEquals(80, cropped.getHeight());
        for (Object page : screen.grid.pages) {
            assertSame(cropped, ((CollageRow) page).pieces[1].getBitmap());
        }
    }

    @Test
    public void theBlurEditorsApplyChangesTheCellsPhotoAndNoneRestoresIt() throws Exception {
        GridActivity activity = open();
        Bitmap photo = activity.bitmaps[0];
        screen.tap(screen.centre(0));
        click(activity.findViewById(R.id.btn_collage_blur));
        View editor = fragmentView(R.id.fragment_view_effect);
        ViewGroup effects = (ViewGroup) editor.findViewById(R.id.recycler_blur_effect);
        // Row 1 of the effect list applies a blur; row 0, used below, gives the photo back.
        click(row(effects, 1));
        click(editor.findViewById(R.id.btn_blur_ok));

        Bitmap blurred = screen.piece(0).getBitmap();
        assertNotSame(photo, blurred);
        assertEquals(photo.getWidth(), blurred.getWidth());
        // The blurred bitmap goes only to the piece, and the activity keeps the original photo 0,
        // which the later pass hands back to the piece.
        assertSame(photo, activity.bitmaps[0]);
        // Applying clears the selection, so cell 0 is tapped again before the second pass.
        assertEquals(-1, screen.grid.selectedPiece);

        screen.tap(screen.centre(0));
        click(activity.findViewById(R.id.btn_collage_blur));
        click(row(effects, 0));
        click(editor.findViewById(R.id.btn_blur_ok));
        assertSame(photo, screen.piece(0).getBitmap());
    }
}
