/*
 * Opens the image viewer for the tapped grid cell, passing that cell's path under the "iimage"
 * extra, then asks the owner to show an interstitial ad.
 */
package com.lib.collage.multitouch.creation;

import android.content.Intent;
import android.view.View;

class ImageClickListener implements View.OnClickListener {

	final ImageGridAdapter adapter;
	final int position;
	
	ImageClickListener(ImageGridAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.owner, ShowImageActivity.class);
        intent.putExtra("iimage", adapter.paths.get(position));
        adapter.owner.startActivity(intent);
        adapter.owner.showInterstitialAd();
	}

}
