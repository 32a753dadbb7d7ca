/*
 * Full-screen activity that shows the files of the saved-images folder on external storage in a
 * grid and manages an interstitial ad. onCreate sets the layout, a native ad and the interstitial,
 * then fills the grid. onResume refills the grid so it matches the folder's current contents on
 * each return. refreshImages builds a fresh ImageGridAdapter on each call instead of appending to
 * the previous one, so no path is listed twice.
 */
package com.lib.collage.multitouch.creation;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lib.collage.multitouch.collageact.ImageUtils;

import java.io.File;

public class Images1 extends AppCompatActivity {

	private GridView gridView;
	private ImageGridAdapter adapter;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_saved_image);
		try {
			ImageUtils.loadNativeAd(this);
		} catch (Exception e) {
		}
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstital_ads));
		interstitialAd.setAdListener(new AdClosedListener(this));
		loadInterstitialAd();
		// gridView must be assigned before refreshImages runs, since refreshImages sets its
		// adapter without a null check.
		gridView = (GridView) findViewById(R.id.sticker_gv);
		refreshImages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshImages();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handle click on the back icon
		if (item.getItemId() == android.R.id.home) {
			super.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void refreshImages() {
		// create the adapter: this is where you define what datasource you
		// want the gridview to look at
		adapter = new ImageGridAdapter(this, this);

		// set the gridviews adapter
		gridView.setAdapter(adapter);

		// read image paths from the saved images directory
		try {
			File dir = new File((Environment.getExternalStorageDirectory().toString()), getResources().getString(R.string.saved_path) + "/");
			// listFiles returns null if the folder is missing or is not a directory; the resulting
			// NullPointerException is caught below, leaving the grid empty.
			for (File file : dir.listFiles()) {
				adapter.addPath(file.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If no ad is loaded yet, this starts a load instead, so a later call can show it.
	 */
	final void showInterstitialAd() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			loadInterstitialAd();
		}
	}

	final void loadInterstitialAd() {
		// interstitialAd must already exist here, because unlike showInterstitialAd this does not
		// check it for null.
		if (!interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			interstitialAd.loadAd(adRequest);
		}
	}
}
