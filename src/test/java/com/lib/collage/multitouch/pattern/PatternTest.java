/*
 * Tests the pattern chooser (LoaderHost) and its pack pages against a local PatternServer that
 * serves stubs/patterns. A PatternCallback logs every call it gets, in order, into calls, so tests
 * can compare the exact sequence. Downloading goes through PatternInfoFragment and is polled until
 * its progress frame hides. It must leave an unzipped folder under filesDir/pattern, report the
 * icon path and list the pack. Deletion goes through PatternDeleteFragment and happens only after
 * a confirm dialog.
 */
package com.lib.collage.multitouch.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.colorpicker.ColorPalette;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import patternserver.PatternServer;

/**
 * Native graphics mode gives decoded bitmaps real pixels, so getPixel checks tile colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternTest {
    FragmentActivity activity;
    RecordingHost host;
    HttpServer server;
    final List<Object> calls = new ArrayList<Object>();

    /** The chooser as the collage screen shows it, reporting what it hands on. */
    public static class RecordingHost extends LoaderHost {
        String iconPath;

        @Override
        public void onPatternDownloaded(String path) {
            iconPath = path;
            super.onPatternDownloaded(path);
        }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The server listens on the port of the app's pattern_server URL, so the app's downloads
        // reach the stub files.
        server = PatternServer.start(new File("stubs/patterns"),
                Uri.parse(activity.getString(R.string.pattern_server)).getPort());
    }

    @After
    public void tearDown() {
        // Stopping with no delay frees the port before the next test starts another server.
        server.stop(0);
    }

    void openChooser() {
        // A new host each time, with the callback set before the fragment is committed and shown.
        host = new RecordingHost();
        host.setCallback(new PatternCallback() {
            public void onBitmapReady(int color, Bitmap bitmap, int resourceId) {
                calls.add("tile " + color + " " + resourceId);
                calls.add(bitmap);
            }
            public void onIndexChanged(int color) { calls.add("colour " + color); }
            public void onClear() { calls.add("clear"); }
            public void onBitmapLoaded(Bitmap bitmap) { calls.add(bitmap == null ? "photo null" : "photo"); }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
    }

    void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tab(int id) {
        click(host.getView().findViewById(id));
    }

    /**
     * Lays the list out 480 wide and at most 200 high so it creates rows. The position is a child
     * index, which equals the adapter position only while the list is unscrolled.
     */
    View row(int position) {
        RecyclerView list = host.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    View packButton(String name) {
        // Pack buttons are tagged with the pack name. The result is null once that pack has been
        // downloaded.
        return host.packRow.findViewWithTag(name);
    }

    /** Downloads a pack through its page and waits for the handler's answer. */
    PatternInfoFragment download(String name) throws InterruptedException {
        host.showPatternInfo(name);
        shadowOf(Looper.getMainLooper()).idle();
        // The page is added after the host, so it is fragment 1 in the manager.
        PatternInfoFragment page = (PatternInfoFragment) activity.getSupportFragmentManager().getFragments().get(1);
        click(page.frameButton);
        // Polls for up to 200 × 50 ms, ten seconds, while the progress frame is visible. Each pass
        // idles the main looper so the download's answer can be delivered.
        for (int i = 0; i < 200 && page.frameLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void aDownloadedPackIsUnzippedReportedAndItsTilesListed() throws Exception {
        openChooser();
        click(packButton("stripes"));
        PatternInfoFragment page = (PatternInfoFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertEquals("stripes", page.name);
        // Back closes this first page so download can open a new one.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        page = download("stripes");
        File folder = new File(activity.getFilesDir(), "pattern/stripes");
        // The pack is unzipped into filesDir/pattern/stripes, and the reported path is its
        // icon.png.
        assertEquals(folder.getPath() + "/icon.png", host.iconPath);
        assertTrue(new File(folder, "tile_3.png").isFile());
        assertFalse(page.ready);
        assertEquals(View.VISIBLE, page.frameButton.getVisibility());
        assertEquals("[stripes]", LoaderHost.patternFolders.toString());
        assertNull(packButton("stripes"));

        // After a successful download the same button closes the page, leaving only the host.
        click(page.frameButton);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        tab(R.id.tab_pack);
        assertEquals(3, host.recyclerView.getAdapter().getItemCount());
        click(row(1));
        // Index 0 holds what the tab switch logged. The row's onBitmapReady adds its label and
        // bitmap at 1 and 2. A downloaded tile reports resource id 0.
        assertEquals("tile 0 0", calls.get(1));
        assertEquals(0xFFFF8A65, ((Bitmap) calls.get(2)).getPixel(5, 5));
    }

    @Test
    public void aPackTheServerLacksBringsTheButtonBackAndNoPack() throws Exception {
        openChooser();
        // The stub server has no "missing" pack, so the page must return to its ready state with
        // nothing saved or listed.
        PatternInfoFragment page = download("missing");
        assertEquals(View.VISIBLE, page.frameButton.getVisibility());
        assertEquals(View.INVISIBLE, page.frameLayout.getVisibility());
        assertTrue(page.ready);
        assertNull(host.iconPath);
        assertFalse(new File(activity.getFilesDir(), "pattern/missing").exists());
        assertTrue(LoaderHost.patternFolders.isEmpty());
    }

    @Test
    public void aBuiltInTilePickedIsDecodedForTheCallback() {
        openChooser();
        tab(R.id.tab_pattern);
        assertEquals(View.VISIBLE, host.listPanel.getVisibility());
        click(row(2));
        // A built-in tile reports its drawable id, unlike a downloaded one.
        assertEquals("tile 0 " + R.drawable.pattern_tile_3, calls.get(1));
        assertEquals(0xFF64B5F6, ((Bitmap) calls.get(2)).getPixel(0, 0));
    }

    @Test
    public void aPackIsDeletedOnlyAfterTheConfirm() throws Exception {
        // A pack folder that already exists when the chooser opens is listed as a downloaded pack.
        File folder = new File(activity.getFilesDir(), "pattern/dots");
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "tile_1.png").createNewFile());
        openChooser();
        assertEquals("[dots]", LoaderHost.patternFolders.toString());
        click(host.getView().findViewById(R.id.pattern_delete));
        PatternDeleteFragment list = (PatternDeleteFragment) activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.item_hsc_pattern1);
        // Laying out the list creates its rows so the delete icon of row 0 can be clicked.
        rows.layout(0, 0, 480, 800);

        click(rows.getChildAt(0).findViewById(R.id.item_img_pattern_delete2));
        // Cancelling the first dialog must leave the folder in place.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(folder.exists());

        click(rows.getChildAt(0).findViewById(R.id.item_img_pattern_delete2));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(folder.exists());
        assertTrue(LoaderHost.patternFolders.isEmpty());
        assertEquals(0, list.adapter.getItemCount());
        // Once deleted, the pack is offered for download again.
        assertTrue(packButton("dots") != null);
    }

    @Test
    public void tabZeroClearsAndTheColourTabAndPhotoReport() {
        openChooser();
        tab(R.id.tab_color);
        assertSame(host.adapters.get(0), host.recyclerView.getAdapter());
        click(row(2));
        tab(R.id.tab_none);
        click(host.getView().findViewById(R.id.pattern_photo));
        // Switching to the colour tab logs "clear". Row 2 then logs its palette colour. The none
        // tab logs "clear", a tile of -1 -1 and a null bitmap. The photo button logs "photo".
        assertEquals("[clear, colour " + ColorPalette.hexPalette[2] + ", clear, tile -1 -1, null, photo]", calls.toString());
    }
}
