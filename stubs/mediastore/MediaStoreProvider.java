package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

/**
 * Stand-in for the device's media database, for Robolectric, which has none: a provider for the
 * "media" authority that indexes the image files (jpg, jpeg, png) found under a folder into an
 * in-memory SQLite table with the columns the app reads. The folder is the media.root system
 * property when set, else the external storage directory.
 *
 * Register it in a test with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {
	static final String TABLE = "images";

	SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _data TEXT,"
				+ " bucket_id INTEGER, bucket_display_name TEXT, orientation INTEGER,"
				+ " date_modified INTEGER)");
		String root = System.getProperty("media.root");
		index(root != null ? new File(root) : Environment.getExternalStorageDirectory());
		return true;
	}

	void index(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName().toLowerCase(Locale.ROOT);
			if (file.isDirectory()) {
				index(file);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				File parent = file.getParentFile();
				ContentValues row = new ContentValues();
				row.put("_data", file.getAbsolutePath());
				// As on a device: the hash of the lower-cased folder path.
				row.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
				row.put("bucket_display_name", parent.getName());
				row.put("orientation", orientation(file));
				row.put("date_modified", file.lastModified() / 1000);
				db.insert(TABLE, null, row);
			}
		}
	}

	static int orientation(File file) {
		try {
			switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * The selection is wrapped as WHERE (selection), as the device's provider does, so the
	 * gallery's "1) GROUP BY 1,(2" reads as WHERE (1) GROUP BY 1,(2).
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(TABLE);
		// Any URI with more than three path segments, such as external/images/media/5, is read as
		// one image's ID whatever volume or table it names; the device's provider routes by the
		// whole path.
		if (uri.getPathSegments().size() > 3) {
			builder.appendWhere("_id=?");
			String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
			args[0] = Long.toString(ContentUris.parseId(uri));
			if (selectionArgs != null) {
				System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
			}
			selectionArgs = args;
		}
		return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		try (Cursor cursor = db.query(TABLE, new String[]{"_data"}, "_id=?",
				new String[]{Long.toString(ContentUris.parseId(uri))}, null, null, null)) {
			if (!cursor.moveToFirst()) {
				throw new FileNotFoundException("No image " + uri);
			}
			return ParcelFileDescriptor.open(new File(cursor.getString(0)),
					ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	@Override
	public String getType(Uri uri) {
		// Always null here, whereas the device's provider gives the item's MIME type, such as
		// image/jpeg.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Refused here, while the device's provider adds the row.
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
