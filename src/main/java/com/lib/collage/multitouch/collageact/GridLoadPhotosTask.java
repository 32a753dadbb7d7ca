/*
 * Loads the collage's photos off the main thread and then builds the editor screen. The first
 * bundle holds the mode flags and either photo ids with orientations or a single file path. The
 * second bundle, when non-null, turns on the text and sticker resources. doInBackground fills the
 * activity's bitmaps, drops failed loads and creates one BlurParameter per photo. onPostExecute
 * either finishes with a toast when nothing loaded, or creates the CollageGridView, wires the
 * listeners and stacks the overlay views. execute must receive two bundles, since both indexes are
 * read.
 */
package com.lib.collage.multitouch.collageact;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lib.collage.multitouch.asynctask.AsyncTaskTwo;
import com.lib.collage.multitouch.colorpicker.ColorPalette;
import com.lib.collage.multitouch.colorpicker.LineColorPicker;
import com.lib.collage.multitouch.edit.BlurParameter;
import com.lib.collage.multitouch.grid.GridPresets;
import com.lib.collage.multitouch.sticker.StickerResources;
import com.lib.collage.multitouch.text.TextStickerResources;

class GridLoadPhotosTask extends AsyncTaskTwo<Bundle, Void, Void> {
    final GridActivity activity;
    /**
     * First bundle passed to execute, with the mode flags and the photo list or path.
     */
    Bundle args;
    /**
     * Second bundle. When it is non-null, the text and sticker resources are initialised at the
     * end of onPostExecute.
     */
    Bundle extraArgs;
    /**
     * Shown in onPreExecute and dismissed first in onPostExecute. It is not cancelable, so the
     * user waits until loading ends.
     */
    ProgressDialog progressDialog;

    /**
     * Number of photos that loaded. It is set on the worker thread and read in onPostExecute to
     * choose between the exit, single-photo and multi-photo paths.
     */
    int photoCount;

    GridLoadPhotosTask(GridActivity context) {
        this.activity = context;
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity.context);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(this.activity.getString(R.string.str_file_28));
        this.progressDialog.show();
    }

    /**
     * Runs on a worker thread and writes its results straight into activity fields, which
     * onPostExecute reads afterwards.
     */
    @Override
    protected Void doInBackground(Bundle... bundles) {
        Bitmap[] kept;
        int i;
        // Fewer than two arguments makes one of these reads throw an index error.
        this.args = bundles[0];
        this.extraArgs = bundles[1];
        this.activity.isScrapBook = this.args.getBoolean("is_scrap_book", false);
        this.activity.isShape = this.args.getBoolean("is_shape", false);
        long[] ids = this.args.getLongArray("photo_id_list");
        // orientations is indexed by the same position as ids, so it must be at least as long.
        int[] orientations = this.args.getIntArray("photo_orientation_list");
        this.photoCount = 0;
        if (ids != null) {
            this.photoCount = ids.length;
            this.activity.bitmaps = new Bitmap[this.photoCount];
            // The sample size is computed for at least three photos, so one or two photos are
            // decoded as for three. For example, 2 photos pass 3 and 5 photos pass 5, with 1500 as
            // the other argument.
            int maxSampleSize = ImageUtils.computeMaxSampleSize(this.activity.context, this.photoCount < 3 ? 3 : this.photoCount, 1500.0f);
            // Counts photos whose load returned null.
            int count = 0;
            int photo = 0;
            while (photo < this.photoCount) {
                Bitmap bitmap = ImageUtils.loadMediaBitmap(this.activity.context, ids[photo], orientations[photo], maxSampleSize, this.activity.isScrapBook);
                // A failed load leaves a null slot at its position.
                if (bitmap != null) {
                    this.activity.bitmaps[photo] = bitmap;
                } else {
                    count++;
                }
                photo++;
            }
            // drop the photos that could not be loaded
            if (count > 0) {
                // Compacts the loaded bitmaps into a smaller array in their original order. For
                // example, 5 ids with 2 failures give 3 slots.
                kept = new Bitmap[(this.photoCount - count)];
                int index = 0;
                i = 0;
                while (i < this.photoCount) {
                    if (this.activity.bitmaps[i] != null) {
                        kept[index] = this.activity.bitmaps[i];
                        index++;
                    }
                    i++;
                }
                this.photoCount -= count;
                this.activity.bitmaps = kept;
            }
        } else {
            // Without an id list, a single file path is loaded. If neither is given, photoCount
            // stays 0 and bitmaps is left unchanged.
            String path = this.args.getString("selected_image_path");
            if (path != null) {
                this.photoCount = 1;
                this.activity.bitmaps = new Bitmap[this.photoCount];
                int maxSampleSize = ImageUtils.computeMaxSampleSize(this.activity.context, 3, 1500.0f);
                Bitmap bitmap = ImageUtils.loadFileBitmap(path, maxSampleSize, this.activity.isScrapBook);
                this.activity.bitmaps[0] = bitmap;
                // A failed file load keeps a one-slot array with a null entry but sets photoCount
                // to 0, so onPostExecute takes the exit path.
                if (bitmap == null) {
                    this.photoCount = 0;
                }
            }
        }
        // One BlurParameter per remaining photo, built after compaction so indexes line up with
        // bitmaps.
        this.activity.blurParameters = new BlurParameter[this.photoCount];
        i = 0;
        while (i < this.activity.blurParameters.length) {
            this.activity.blurParameters[i] = new BlurParameter();
            i++;
        }
        return null;
    }

    /**
     * Runs on the main thread once loading has finished.
     */
    @Override
    protected void onPostExecute(Void result) {
        // Any exception from dismissing is swallowed so the rest of setup still runs.
        try {
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }
        Toast toast;
        // With no photo loaded, a centred toast is shown and the activity finishes before any view
        // is built.
        if (this.photoCount <= 0) {
            toast = Toast.makeText(this.activity.context, R.string.str_file_27, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            this.activity.finish();
            return;
        }
        if (!this.activity.isScrapBook) {
            // The grid lock is read from shared preferences, with the current static value as the
            // fallback.
            GridActivity.isGridLocked = PreferenceManager.getDefaultSharedPreferences(this.activity.context).getBoolean("is_grid_locked2", GridActivity.isGridLocked);
            this.activity.setupGridMode();
        }
        // modeForCount is indexed by photo count minus one, so three photos read entry 2. The
        // adapter is refreshed only when that layout differs from its selection.
        int defaultLayoutIndex = GridPresets.modeForCount[this.activity.bitmaps.length - 1];
        if (defaultLayoutIndex != this.activity.templateAdapter.selectedPosition) {
            this.activity.templateAdapter.selectedPosition = defaultLayoutIndex;
            this.activity.templateAdapter.notifyDataSetChanged();
        }
        // The remove and text icons and the shadow drawable are decoded only in scrapbook mode.
        if (this.activity.isScrapBook) {
            this.activity.removeIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.btn_clg_lib_remove);
            this.activity.textIcon = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.btn_clg_lib_text);
        }
        if (this.activity.isScrapBook) {
            this.activity.freeStyle = (NinePatchDrawable) ContextCompat.getDrawable(this.activity.context, R.drawable.btn_clg_shadow1);
        }
        // The grid view is created only now, after the bitmaps and blur parameters exist, and is
        // then added to the main layout.
        this.activity.gridView = new CollageGridView(this.activity, this.activity.context, this.activity.gridWidth, this.activity.gridHeight);
        this.activity.mainLayout = (RelativeLayout) this.activity.findViewById(R.id.main_collage_layout);
        this.activity.mainLayout.addView(this.activity.gridView);
        this.activity.slideInLeft = AnimationUtils.loadAnimation(this.activity.activity, R.anim.anim_slidein_left2);
        this.activity.slideOutLeft = AnimationUtils.loadAnimation(this.activity.activity, R.anim.anim_slideout_left);
        this.activity.slideInRight = AnimationUtils.loadAnimation(this.activity.activity, R.anim.anim_slidein_right1);
        this.activity.slideOutRight = AnimationUtils.loadAnimation(this.activity.activity, R.anim.anim_slideout_right);
        // initViews runs after the grid view and the animations are in place.
        this.activity.initViews();
        // A single photo switches to single image mode; otherwise sourceIndex restarts at 0.
        if (this.photoCount == 1) {
            this.activity.showSingleImageMode();
        } else {
            this.activity.sourceIndex = 0;
        }
        if (this.activity.isScrapBook) {
            this.activity.showGridExtras();
        }
        // Without a network connection the banner is hidden. Otherwise it is raised and an ad is
        // requested, tagged for child-directed treatment.
        if (!ImageUtils.hasNetworkConnection(this.activity)) {
            this.activity.adView = (AdView) this.activity.findViewById(R.id.adview_banner);
            this.activity.adView.setVisibility(View.GONE);
        } else {
            this.activity.adView = (AdView) this.activity.findViewById(R.id.adview_banner);
            this.activity.adView.bringToFront();
            this.activity.adView.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());
        }
        // The bringToFront calls below run in order, so each later view ends up above the earlier
        // ones.
        this.activity.emojiFrame = (FrameLayout) this.activity.findViewById(R.id.item_frame2_emoji);
        this.activity.emojiFrame.bringToFront();
        this.activity.findViewById(R.id.linear_footer).bringToFront();
        // An existing flipper reference is reused rather than looked up again.
        if (this.activity.flipper == null) {
            this.activity.flipper = (ViewFlipper) this.activity.findViewById(R.id.main_collage_flipper);
        }
        this.activity.flipper.bringToFront();
        this.activity.findViewById(R.id.linear_collage_header).bringToFront();
        this.activity.findViewById(R.id.fragment_view_effect).bringToFront();
        this.activity.submenu = (ViewGroup) this.activity.findViewById(R.id.hsc_collage_sub_menu);
        this.activity.submenu.bringToFront();
        this.activity.swapMsgView = this.activity.findViewById(R.id.linear_swap_msg);
        this.activity.swapMsgView.bringToFront();
        // INVISIBLE hides the swap message but keeps its space in the layout; the effect panel
        // below is hidden the same way.
        this.activity.swapMsgView.setVisibility(View.INVISIBLE);
        this.activity.effectView = this.activity.findViewById(R.id.linear_effect);
        this.activity.effectView.bringToFront();
        this.activity.effectView.setVisibility(View.INVISIBLE);
        // Views added to the emoji frame get the content-matrix touch-up callback through
        // GridStickerHierarchyListener.
        this.activity.emojiFrame.setOnHierarchyChangeListener(new GridStickerHierarchyListener(this));
        // The colour line shows ColorPalette.argbPalette with white selected, and each pick
        // updates BorderSettings through GridColorPickCallback.
        this.activity.colorPicker = (LineColorPicker) this.activity.findViewById(R.id.line_color_view);
        this.activity.colorPicker.setColors(ColorPalette.argbPalette);
        this.activity.colorPicker.setSelectedColor(Color.WHITE);
        this.activity.colorPicker.setOnColorChangedListener(new GridColorPickCallback(this));
        this.activity.findViewById(this.activity.emojiFrameId).bringToFront();
        this.activity.textStickerResources = new TextStickerResources();
        this.activity.findViewById(this.activity.stickerFrameId).bringToFront();
        this.activity.stickerResources = new StickerResources();
        // Both resource objects are always created but are initialised only when a second bundle
        // was given.
        if (this.extraArgs != null) {
            this.activity.textStickerResources.initialize(this.activity.rootLayout, this.activity.emojiFrame, this.activity.emojiFrameId);
            this.activity.stickerResources.initialize(this.activity.rootLayout, this.activity.emojiFrame);
        }
    }
}
