/*
 * Full-screen activity that displays one saved image with Glide, taking its path from the "iimage"
 * intent extra. It wires the wallpaper, delete and share buttons to listener objects that are
 * given this activity, and loads a native ad. A static helper computes a bitmap sample size from
 * BitmapFactory bounds.
 */
package com.lib.collage.multitouch.creation;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.bumptech.glide.Glide;
import com.lib.collage.multitouch.collageact.ImageUtils;

public class ShowImageActivity extends AppCompatActivity {

	String imagePath;

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);

		Bundle extras = getIntent().getExtras();
		// An intent with no extras makes extras null, and this line then throws
		// NullPointerException.
		imagePath = extras.getString("iimage");

		ImageView image = (ImageView) findViewById(R.id.img_shown_image);
		Glide.with(this).load(imagePath).into(image);
		ImageView wallpaperButton = (ImageView) findViewById(R.id.img_set_as_wallapaper);
		wallpaperButton.setOnClickListener(new WallpaperClickListener(this));
		ImageView deleteButton = (ImageView) findViewById(R.id.img_delete1);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		ImageView share = (ImageView) findViewById(R.id.img_share1);
		share.setOnClickListener(new ShareClickListener(this));

		try {
			ImageUtils.loadNativeAd(this);
		} catch (Exception e) {
		}
	}

	/**
	 * options must already hold outWidth and outHeight. The larger rounded ratio wins, for example
	 * 4000x3000 against 1000x1000 gives ratios 4 and 3 and returns 4. An image under half the
	 * requested size rounds to 0, as with 400 against 1000. A zero request divides to Infinity and
	 * rounds to Integer.MAX_VALUE.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;

		// Use the larger of the rounded width and height ratios between the
		// raw and the requested size.
		int sampleSizeWidth = Math.round(((float) width) / ((float) reqWidth));
		int sampleSizeHeight = Math
				.round(((float) height) / ((float) reqHeight));
		return sampleSizeWidth > sampleSizeHeight ? sampleSizeWidth
				: sampleSizeHeight;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle click on the back icon
		if (item.getItemId() == android.R.id.home) {
			super.onBackPressed();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
