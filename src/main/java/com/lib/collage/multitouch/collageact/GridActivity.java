/*
 * Drives the collage screen. onCreate wires the seek bars, template list, buttons, pattern chooser
 * and interstitial, then hands the intent extras and saved state to GridLoadPhotosTask, which
 * fills bitmaps and the grid view. One tool number decides what shows: showTool flips the
 * ViewFlipper for 1 to 3, scrolls the sub menu for 7, and refreshState marks the footer. The photo
 * tools work on the bitmap at gridView.selectedPiece. Methods that use gridView, bitmaps or
 * flipper expect loading and initViews to have set them first.
 */
package com.lib.collage.multitouch.collageact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lib.collage.multitouch.colorpicker.LineColorPicker;
import com.lib.collage.multitouch.crop.CropFragment;
import com.lib.collage.multitouch.edit.BlurFragment;
import com.lib.collage.multitouch.edit.BlurParameter;
import com.lib.collage.multitouch.edit.RenderScriptBlur;
import com.lib.collage.multitouch.pattern.LoaderHost;
import com.lib.collage.multitouch.settings.BorderSettings;
import com.lib.collage.multitouch.sticker.RotationGestureDetector;
import com.lib.collage.multitouch.sticker.StickerResources;
import com.lib.collage.multitouch.template.GridTemplates;
import com.lib.collage.multitouch.text.TextStickerResources;

/**
 * The collage screen. Started with the photos' MediaStore ids and orientations (or one file
 * path); GridLoadPhotosTask loads them and builds the CollageGridView. The footer opens the tool
 * panels (tabs 1 to 3 are the flipper's pages; the background's holds the pattern chooser) and the
 * sticker and text tools, and the sub menu holds the selected photo's tools (tool 7): swap, crop
 * and blur.
 */
public class GridActivity extends AppCompatActivity implements View.OnClickListener {
    static final String TAG = GridActivity.class.getSimpleName();

    /**
     * The photo handed to the filter screen and, once saved there, the filtered photo handed back.
     */
    public static Bitmap filterBitmap;
    /**
     * Static, so it carries over between screens; initViews copies it into each SlotList's enabled
     * flag.
     */
    static boolean isGridLocked;

    Activity activity;
    /**
     * All four contexts are this activity.
     */
    Context activityContext, context, exportContext;

    Bitmap[] bitmaps;
    BlurParameter[] blurParameters;
    CollageGridView gridView;
    RelativeLayout mainLayout;

    int screenWidth, screenHeight, topBarHeight, bottomBarHeight;
    float ratioWidth = 1f, ratioHeight = 1f;
    int gridWidth, gridHeight;
    int outputWidth, outputHeight;
    boolean isFreeMode, isScrapBook, isShape, scaleWithoutPivot;
    int pieceStyle, pieceShape;
    NinePatchDrawable freeStyle;
    RotationGestureDetector gestureEvent;

    int backgroundRadius, sourceIndex;
    CollagePiece backgroundSource;
    boolean pendingBackground, pendingLoad;

    SeekBar sizeSeekBar, blurSeekBar, cascadeBlurSeekBar;
    float borderWidth;
    LineColorPicker colorPicker;

    Fragment blurFragment;
    ColorAdapter templateAdapter;

    View editPanel, swapMsgView, effectView;
    boolean filterPending, swapPending;
    /**
     * The photo index and size that onActivityResult scales a filtered photo back to.
     */
    int filterIndex, filterBitmapWidth, filterBitmapHeight;

    /**
     * The stickers and texts over the collage, which a saved collage holds too.
     */
    FrameLayout emojiFrame;
    int emojiFrameId = R.id.frame_text_editor, stickerFrameId = R.id.frame_sticker_gallery;
    View rootLayout;
    TextStickerResources textStickerResources;
    StickerResources stickerResources;
    /**
     * Guards initDecorations so that the resources are initialized only once.
     */
    boolean decorationsReady;
    Bitmap removeIcon, textIcon;

    Animation slideInLeft, slideOutLeft, slideInRight, slideOutRight;
    AdView adView;
    InterstitialAd interstitial;
    ViewFlipper flipper;
    ViewGroup submenu;

    /**
     * The open tab or tool: 0 none, 1 templates, 2 borders, 3 background, 7 the photo's tools.
     */
    int tool;
    /**
     * Index i holds the button of tab i + 1, the way refreshState reads it.
     */
    int[] footerButtons = {R.id.btn_collage_layout, R.id.btn_collage_border, R.id.btn_collage_background};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        activity = this;
        activityContext = this;
        context = this;
        exportContext = this;
        rootLayout = findViewById(R.id.main_collage_layout);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        topBarHeight = getResources().getDimensionPixelSize(R.dimen.collage_bar_height);
        bottomBarHeight = topBarHeight;
        // The grid and output sizes start at the full screen size.
        gridWidth = screenWidth;
        gridHeight = screenHeight;
        outputWidth = screenWidth;
        outputHeight = screenHeight;
        // The scrapbook flag from MainActivity turns this into a free-mode collage.
        isFreeMode = getIntent().getBooleanExtra("is_scrap_book", false);
        // The border is static: each collage starts with none, as its bar shows, in the colour
        // line's white.
        BorderSettings.width = 0;
        BorderSettings.color = 0xFFFFFFFF;

        int[] seekBars = {R.id.blur_seekbar, R.id.cascade_blur_seekbar, R.id.cascade_blur_seekbar2,
                R.id.corner_seekbar, R.id.space_seekbar, R.id.margin_seekbar, R.id.border_seekbar};
        // All seven bars get their own instance of the same listener class.
        for (int id : seekBars) {
            ((SeekBar) findViewById(id)).setOnSeekBarChangeListener(new GridSeekBarListener(this));
        }
        sizeSeekBar = (SeekBar) findViewById(R.id.margin_seekbar);
        blurSeekBar = (SeekBar) findViewById(R.id.blur_seekbar);
        cascadeBlurSeekBar = (SeekBar) findViewById(R.id.cascade_blur_seekbar);

        // Starts empty; initViews fills in the presets for the photo count once the photos are
        // known.
        templateAdapter = new ColorAdapter(new int[0], new GridValueListener(this), 0, 0, false, true);
        RecyclerView templates = (RecyclerView) findViewById(R.id.recycler_collage_template);
        templates.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        templates.setAdapter(templateAdapter);

        editPanel = findViewById(R.id.hsc_collage_sub_menu);
        int[] buttons = {R.id.btn_collage_layout, R.id.btn_collage_border, R.id.btn_collage_background,
                R.id.btn_collage_ratio, R.id.btn_collage_filter, R.id.btn_collage_swap, R.id.btn_collage_save,
                R.id.btn_collage_share, R.id.btn_collage_preview, R.id.btn_collage_reset, R.id.btn_collage_sticker,
                R.id.btn_collage_text, R.id.btn_collage_crop, R.id.btn_collage_blur};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }

        LoaderHost patterns = new LoaderHost();
        patterns.setCallback(new GridImageCallback(this));
        getSupportFragmentManager().beginTransaction().add(R.id.frame_collage_pattern, patterns).commit();

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstital_ads));
        interstitial.setAdListener(new GridAdClosedListener(this));
        // Requests the first interstitial, marked for child-directed treatment, so it may be
        // loaded by the time a preview starts.
        onAdDismissed();

        // Photos load off the main thread. The saved state goes along, so a recreated screen can
        // be restored.
        new GridLoadPhotosTask(this).execute(getIntent().getExtras(), savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_collage_layout) {
            // selectTab closes the tab again if it is already open.
            selectTab(1);
        } else if (id == R.id.btn_collage_border) {
            selectTab(2);
        } else if (id == R.id.btn_collage_background) {
            selectTab(3);
        } else if (id == R.id.btn_collage_ratio) {
            gridView.toggleMode();
        } else if (id == R.id.btn_collage_filter) {
            // The next photo tapped opens in the filter screen.
            filterPending = true;
            effectView.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_collage_swap) {
            // The next photo tapped trades places with the selected one.
            swapPending = true;
            swapMsgView.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_collage_sticker) {
            // Called first because a fresh start sets up the resources' frames there.
            initDecorations();
            stickerResources.openGallery(stickerFrameId);
        } else if (id == R.id.btn_collage_text) {
            initDecorations();
            textStickerResources.openEditor(null);
        } else if (id == R.id.btn_collage_crop) {
            CropFragment crop = new CropFragment();
            // The crop works on the selected photo's full bitmap.
            crop.setBitmap(bitmaps[gridView.selectedPiece]);
            crop.setListener(new GridCropListener(this, crop));
            showEditor(crop);
        } else if (id == R.id.btn_collage_blur) {
            // The blur fragment is built once and reused. Each opening passes the selected photo's
            // own parameters, so every photo keeps its last blur settings.
            if (blurFragment == null) {
                blurFragment = new BlurFragment();
                ((BlurFragment) blurFragment).setListener(new GridBlurListener(this));
            }
            ((BlurFragment) blurFragment).setBitmap(bitmaps[gridView.selectedPiece], blurParameters[gridView.selectedPiece]);
            showEditor(blurFragment);
        } else if (id == R.id.btn_collage_save) {
            // ShareTask's argument picks the action: 0 saves, 1 shares, 3 previews.
            new ShareTask(this).execute(0);
        } else if (id == R.id.btn_collage_share) {
            new ShareTask(this).execute(1);
        } else if (id == R.id.btn_collage_preview) {
            new ShareTask(this).execute(3);
        } else if (id == R.id.btn_collage_reset) {
            // Reset only happens after the user confirms the dialog.
            new AlertDialog.Builder(this).setMessage(R.string.collage_reset_question)
                    .setPositiveButton(R.string.collage_reset, new GridConfirmClickListener(this))
                    .setNegativeButton(R.string.collage_cancel, new GridNoOpClickListener(this)).show();
        }
    }

    /**
     * The pattern chooser's pages stand on the back stack and are left first; then the exit
     * dialog is offered.
     */
    @Override
    public void onBackPressed() {
        // Back-stack pages are popped one press at a time before the exit dialog appears.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this).setMessage(R.string.collage_exit_question)
                .setPositiveButton(R.string.collage_exit, new GridExitClickListener(this))
                .setNeutralButton(R.string.collage_save_close, new GridModeChoiceListener(this))
                .setNegativeButton(R.string.collage_cancel, new GridNoOpClickListener(this)).show();
    }

    /**
     * The filter screen's result goes into the photo it was opened for, at the size it was sent;
     * the photo is left unselected, as its menu is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 666, with a photo handed back and a grid already
        // built, replaces the photo.
        if (requestCode == 666 && resultCode == RESULT_OK && filterBitmap != null && gridView != null) {
            // Scaled back to the size recorded when the photo was sent: a 2000x1500 result for a
            // photo sent at 1000x750 comes back as 1000x750.
            bitmaps[filterIndex] = Bitmap.createScaledBitmap(filterBitmap, filterBitmapWidth, filterBitmapHeight, true);
            gridView.selectedPiece = filterIndex;
            gridView.setSelectedBitmap(bitmaps[filterIndex]);
            gridView.invalidate();
        }
        // The selection is cleared for a cancelled result too.
        if (requestCode == 666 && gridView != null) {
            gridView.clearSelection();
        }
    }

    int getState() {
        return tool;
    }

    /**
     * Marks the footer button of the open tab.
     */
    void refreshState(int state) {
        for (int i = 0; i < footerButtons.length; i++) {
            // For example, state 2 marks only the border button, while 0 or 7 marks none.
            findViewById(footerButtons[i]).setSelected(state == i + 1);
        }
    }

    void showTool(int tool) {
        this.tool = tool;
        // Only tabs 1 to 3 show the flipper, and its child index is the tool minus one.
        flipper.setVisibility(tool >= 1 && tool <= 3 ? View.VISIBLE : View.INVISIBLE);
        if (tool >= 1 && tool <= 3) {
            flipper.setDisplayedChild(tool - 1);
        } else if (tool == 7) {
            // Posted, so the scroll runs later on the main thread's queue, after the sub menu's
            // current changes.
            submenu.post(new GridScrollToStartTask(this, (HorizontalScrollView) submenu));
        }
        refreshState(tool);
    }

    /**
     * A footer tab; 0 closes every panel and shows the bars again.
     */
    void selectTab(int tab) {
        // Any tab other than the photo tools drops the photo selection.
        if (tab != 7 && gridView != null) {
            gridView.clearSelection();
        }
        setControlsVisible(true);
        // Pressing the open tab again closes it: with tool 2 open, tab 2 gives 0, while tab 3
        // opens 3.
        showTool(tab == tool && tab != 0 ? 0 : tab);
    }

    void setControlsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        findViewById(R.id.linear_collage_header).setVisibility(visibility);
        findViewById(R.id.linear_footer).setVisibility(visibility);
    }

    /**
     * The loading task sets up the sticker and text tools only when it restores a screen; a fresh
     * start does it here, before either is first used.
     */
    void initDecorations() {
        if (!decorationsReady) {
            decorationsReady = true;
            textStickerResources.initialize(rootLayout, emojiFrame, emojiFrameId);
            stickerResources.initialize(rootLayout, emojiFrame);
        }
    }

    /**
     * The crop and blur editors cover the collage, without the bars or the photo's tools.
     */
    void showEditor(Fragment editor) {
        setControlsVisible(false);
        editPanel.setVisibility(View.INVISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment that is already added, such as the reused blur fragment, is only shown again;
        // adding it twice is refused by the fragment manager.
        if (editor.isAdded()) {
            transaction.show(editor);
        } else {
            transaction.add(R.id.fragment_view_effect, editor);
        }
        transaction.commit();
    }

    void confirmEdit() {
        // Refits every piece after a crop or blur has replaced a photo.
        gridView.resetAllPieces();
        gridView.invalidate();
    }

    void onAdDismissed() {
        interstitial.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());
    }

    void onPreviewStarted() {
        // Shown only if an ad is ready; otherwise the preview goes ahead without one.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    Matrix getContentMatrix() {
        // Null until loading has built the grid view.
        return gridView == null ? null : gridView.contentMatrix;
    }

    /**
     * Grid mode alone has the aspect toggle.
     */
    void setupGridMode() {
        findViewById(R.id.btn_collage_ratio).setVisibility(View.VISIBLE);
    }

    /**
     * Called once the grid view exists: the template list of this photo count with its default
     * layout shown, and the grid lines locked or not.
     */
    void initViews() {
        // Presets are indexed by photo count minus one, so three photos take presets[2]; bitmaps
        // must hold at least one photo.
        templateAdapter.setColors(GridTemplates.presets[bitmaps.length - 1]);
        templateAdapter.notifyDataSetChanged();
        gridView.selectPage(templateAdapter.selectedPosition);
        for (Object slotList : gridView.slotLists) {
            ((SlotList) slotList).enabled = !isGridLocked;
        }
        editPanel.setVisibility(View.INVISIBLE);
        // The flipper is only looked up here, and showTool uses it, so tools can only open after
        // initViews.
        flipper = (ViewFlipper) findViewById(R.id.main_collage_flipper);
        showTool(0);
    }

    /**
     * One photo has nothing to swap with and no spacing between cells.
     */
    void showSingleImageMode() {
        findViewById(R.id.btn_collage_swap).setVisibility(View.GONE);
        findViewById(R.id.space_seekbar).setVisibility(View.GONE);
    }

    void onSinglePhoto() {
        showSingleImageMode();
    }

    /**
     * A scrapbook's photos float free: cell spacing and corners don't apply, nor a swap of cells.
     */
    void showGridExtras() {
        findViewById(R.id.btn_collage_swap).setVisibility(View.GONE);
        findViewById(R.id.space_seekbar).setVisibility(View.GONE);
        findViewById(R.id.corner_seekbar).setVisibility(View.GONE);
    }

    void onScaleHandleReleased() {
        refreshState(getState());
    }

    /**
     * The blurred copy behind the cells: RenderScript's blur takes a radius in (0, 25].
     */
    static Bitmap blurBitmap(GridActivity activity, Bitmap bitmap, int radius) {
        // The radius is raised to at least 1, so 0 becomes 1; values above 25 are passed on
        // unchanged.
        return RenderScriptBlur.blurBitmap(activity, bitmap, Math.max(1, radius));
    }
}
