/*
 * Exercises the saved-creations screens with Robolectric. Images1 lists the JPEGs in the
 * PhotoCollage folder of external storage in a grid. Tapping an item starts ShowImageActivity with
 * the file's absolute path in the "iimage" extra. From there the test covers deleting the file,
 * sharing it and setting it as wallpaper. The show and savedImage helpers build that activity and
 * write real blue JPEGs, so each test starts from files that exist on disk.
 */
package com.lib.collage.multitouch.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CreationTest {

	@Test
	public void myCreationsListsTheSavedFolderAndOpensTheTappedFile() throws IOException {
		// Images1 reads this folder, so both images must be written before the activity is built.
		File dir = new File(Environment.getExternalStorageDirectory(), "PhotoCollage");
		savedImage(dir, "1.jpg");
		savedImage(dir, "2.jpg");
		// setup() runs the activity through create, start and resume, so the grid and its adapter
		// exist when it returns.
		Images1 images = Robolectric.buildActivity(Images1.class).setup().get();
		GridView grid = images.findViewById(R.id.sticker_gv);
		ImageGridAdapter adapter = (ImageGridAdapter) grid.getAdapter();
		assertEquals(2, adapter.getCount());
		assertNull(images.getSupportActionBar());

		// Builds the view for position 1 and clicks its image view. The intent it starts must
		// carry that item's path.
		adapter.getView(1, null, grid).findViewById(R.id.item_imgViews).performClick();

		Intent opened = shadowOf(images).getNextStartedActivity();
		assertEquals(ShowImageActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(adapter.paths.get(1), opened.getStringExtra("iimage"));
		assertTrue(new File(opened.getStringExtra("iimage")).isFile());
		assertNull(show(new File(opened.getStringExtra("iimage"))).getSupportActionBar());
	}

	/**
	 * Nothing is saved in this test, and the grid must report zero items instead of failing.
	 */
	@Test
	public void aMissingFolderShowsAnEmptyGrid() {
		Images1 images = Robolectric.buildActivity(Images1.class).setup().get();
		assertEquals(0, ((GridView) images.findViewById(R.id.sticker_gv)).getAdapter().getCount());
	}

	@Test
	public void deleteRemovesTheFileAndClosesTheScreen() throws IOException {
		// The file sits directly in external storage, not in PhotoCollage. ShowImageActivity only
		// needs the absolute path it is given.
		File file = savedImage(Environment.getExternalStorageDirectory(), "shown.jpg");
		ShowImageActivity activity = show(file);

		activity.findViewById(R.id.img_delete1).performClick();

		assertFalse(file.exists());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareSendsTheFileAsAJpeg() throws IOException {
		File file = savedImage(Environment.getExternalStorageDirectory(), "shown.jpg");
		ShowImageActivity activity = show(file);

		activity.findViewById(R.id.img_share1).performClick();

		// Sharing starts a chooser whose EXTRA_INTENT is an ACTION_SEND with the file's Uri as
		// EXTRA_STREAM.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void wallpaperIsSetOnlyAfterTheConfirm() throws IOException {
		File file = savedImage(Environment.getExternalStorageDirectory(), "shown.jpg");
		ShowImageActivity activity = show(file);
		WallpaperManager wallpapers = WallpaperManager.getInstance(activity);

		// The first click must only ask. The wallpaper stays unset until the dialog's positive
		// button is pressed.
		activity.findViewById(R.id.img_set_as_wallapaper).performClick();
		assertEquals(null, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets any work posted by the positive button run before the
		// wallpaper is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	private static ShowImageActivity show(File file) {
		Intent intent = new Intent().putExtra("iimage", file.getAbsolutePath());
		return Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
	}

	/**
	 * mkdirs is safe to call when the folder already exists. The try-with-resources closes the
	 * stream, so the 40 by 30 JPEG (quality 90) is complete on disk before anything reads it.
	 */
	private static File savedImage(File dir, String name) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
