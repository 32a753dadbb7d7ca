/*
 * Shows the bitmap held in GridActivity.filterBitmap in a GPU preview, draws a filtered thumbnail
 * onto each of 25 effect buttons, and switches the preview's filter when a button is pressed.
 * onCreate binds the views, reads the shared bitmap, calls generatePreviews to render every
 * 100x100 thumbnail through one GPUImage and addBorder, then attaches the listeners. The listeners
 * call back into applyFilter, the only place currentFilter and filterAdjuster change; it rebuilds
 * the adjuster and resets the seek bar to 50 only when the filter's class changes. effectPreview
 * and applyFilter are package-private so the listener classes in this package can reach them.
 */
package com.lib.collage.multitouch.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.collageact.GridActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * No instance state is saved, so a recreated activity runs onCreate again, rereads
 * GridActivity.filterBitmap, renders every thumbnail again and starts with no filter selected.
 */
public class FilterActivitys1 extends Activity{
	
	private ImageButton saveButton, compareButton;
	private TextView headerText;
	/**
	 * Its progress is set to 50 in onCreate and again on every change of filter class, so each new
	 * filter starts at the same point.
	 */
	private SeekBar intensitySeekBar;
	/**
	 * Package-private because the click listeners call requestRender on it directly after
	 * applyFilter returns.
	 */
	GPUImageView effectPreview;
	/**
	 * Receives the unfiltered source image in onCreate but is hidden there, and nothing in this
	 * class makes it visible again.
	 */
	ImageView thumbnailView;
	
	/**
	 * sourceBitmap is the same object as GridActivity.filterBitmap, not a copy, so a change to one
	 * shows in the other; previewBitmap is scratch for generatePreviews and ends up holding the
	 * last thumbnail it built.
	 */
	Bitmap sourceBitmap, previewBitmap;
	
	/**
	 * Each button gets a thumbnail background in generatePreviews and a listener in onCreate,
	 * paired by number, so reordering the filters in one place without the other would show one
	 * filter's thumbnail on a button that applies another.
	 */
	private Button effectButton1, effectButton2, effectButton3,
	effectButton4, effectButton5, effectButton6, effectButton7,
	effectButton8, effectButton9, effectButton10, effectButton11,
	effectButton12, effectButton13, effectButton14,effectButton15, 
	effectButton16, effectButton17, effectButton18,effectButton19,
	effectButton20,effectButton21,effectButton22,effectButton23,
	effectButton24,effectButton25;
	
	/**
	 * Hidden right after lookup and made visible again only as slideUpAnimation starts on it.
	 */
	private RelativeLayout albumShowLayout;
	private Animation slideUpAnimation;
	/**
	 * Offscreen renderer used only for thumbnails; it is separate from effectPreview, so filters
	 * set on it never reach the large preview.
	 */
	private GPUImage gpuImage;
	/**
	 * Stays null until the first button press; applyFilter compares its class with each newly
	 * requested filter.
	 */
	GPUImageFilter currentFilter;
	/**
	 * Rebuilt for every new filter class; its isAdjustable result decides whether the seek bar is
	 * shown.
	 */
	FilterAdjuster filterAdjuster;

	/**
	 * The order of steps matters: the window feature must be requested before setContentView, the
	 * views must be bound before generatePreviews draws onto the buttons, and the listeners come
	 * last so no press can reach applyFilter before effectPreview and the seek bar exist.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature throws if it is called after content has been added, which is why
        // it comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
 	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
 	    					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.activity_filters);
	    
	    albumShowLayout = (RelativeLayout) findViewById(R.id.linear_album_show_image);
	    albumShowLayout.setVisibility(View.INVISIBLE);
	    
	    effectPreview = (GPUImageView)this.findViewById(R.id.gpu_effect);//fon
	    saveButton = (ImageButton)this.findViewById(R.id.ib_save_effect);//nut tich
	    intensitySeekBar = (SeekBar)this.findViewById(R.id.seekbar_effect);//thanh chinh
	    
	    // Set before the seek bar listener is attached, so this first value does not reach that
	    // listener.
	    intensitySeekBar.setProgress(50);
	    headerText = (TextView)this.findViewById(R.id.txt_effect_header);
	    compareButton = (ImageButton)this.findViewById(R.id.ib_compare_effect);// hien thi so sanh
	    thumbnailView = (ImageView)this.findViewById(R.id.img_thumb_effect);
	    
	    effectButton1 = (Button)this.findViewById(R.id.btn_effect_1);
	    effectButton2 = (Button)this.findViewById(R.id.btn_effect_2);
	    effectButton3 = (Button)this.findViewById(R.id.btn_effect_3);
	    effectButton4 = (Button)this.findViewById(R.id.btn_effect_4);
	    effectButton5 = (Button)this.findViewById(R.id.btn_effect_5);
	    effectButton6 = (Button)this.findViewById(R.id.btn_effect_6);
	    effectButton7 = (Button)this.findViewById(R.id.btn_effect_7);
	    effectButton8 = (Button)this.findViewById(R.id.btn_effect_8);
	    effectButton9 = (Button)this.findViewById(R.id.btn_effect_9);
	    effectButton10 = (Button)this.findViewById(R.id.btn_effect_10);
	    effectButton11 = (Button)this.findViewById(R.id.btn_effect_11);
	    effectButton12 = (Button)this.findViewById(R.id.btn_effect_12);
	    effectButton13 = (Button)this.findViewById(R.id.btn_effect_13);
	    effectButton14 = (Button)this.findViewById(R.id.btn_effect_14);
	    effectButton15 = (Button)this.findViewById(R.id.btn_effect_15);
	    effectButton16 = (Button)this.findViewById(R.id.btn_effect_16);
	    effectButton17 = (Button)this.findViewById(R.id.btn_effect_17);
	    effectButton18 = (Button)this.findViewById(R.id.btn_effect_18);
	    effectButton19 = (Button)this.findViewById(R.id.btn_effect_19);
	    effectButton20 = (Button)this.findViewById(R.id.btn_effect_20);
	    effectButton21 = (Button)this.findViewById(R.id.btn_effect_21);
	    effectButton22 = (Button)this.findViewById(R.id.btn_effect_22);
	    effectButton23 = (Button)this.findViewById(R.id.btn_effect_23);
	    effectButton24 = (Button)this.findViewById(R.id.btn_effect_24);
	    effectButton25 = (Button)this.findViewById(R.id.btn_effect_25);
	    
	    // The animation is loaded once per onCreate and started on the layout in the same step
	    // that makes it visible, so the slide-in plays each time the activity is created.
	    slideUpAnimation = 
	            AnimationUtils.loadAnimation(
	                    getApplicationContext(), 
	                    R.drawable.desc_file_botttom_up);
	    albumShowLayout.setVisibility(View.VISIBLE);
	    albumShowLayout.startAnimation(slideUpAnimation);
	    //anh
	    sourceBitmap = GridActivity.filterBitmap;
        // GridActivity.filterBitmap must already be set when this activity starts, or getWidth
        // throws. The ratio keeps the preview in the image's shape, e.g. 800x600 gives 1.333.
        effectPreview.setRatio(
        		(float)sourceBitmap.getWidth() / (float)sourceBitmap.getHeight());
        
        // The preview starts with the bare image; no filter is set on it until a button is
        // pressed.
        effectPreview.setImage(sourceBitmap);
        thumbnailView.setImageBitmap(sourceBitmap);
        thumbnailView.setVisibility(View.INVISIBLE);
        
        // Runs on the main thread and renders all 25 thumbnails before any listener is attached,
        // so onCreate does not return until every filter has been drawn once.
        generatePreviews();
        
        effectButton1.setOnClickListener(new Effect1ClickListener(this));
        effectButton2.setOnClickListener(new Effect2ClickListener(this));
        effectButton3.setOnClickListener(new Effect3ClickListener(this));
        effectButton4.setOnClickListener(new Effect4ClickListener(this));
        effectButton5.setOnClickListener(new Effect5ClickListener(this));
        effectButton6.setOnClickListener(new Effect6ClickListener(this));
        effectButton7.setOnClickListener(new Effect7ClickListener(this));
        // Buttons 8, 9 and 10 use the listener classes in this package; each holds this activity
        // and, on a click, passes a new filter of its type to applyFilter.
        effectButton8.setOnClickListener(new HighlightShadowFilterListener(this));
        effectButton9.setOnClickListener(new RgbFilterListener(this));
        effectButton10.setOnClickListener(new MonochromeFilterListener(this));
        effectButton11.setOnClickListener(new Effect11ClickListener(this));
        effectButton12.setOnClickListener(new Effect12ClickListener(this));
        effectButton13.setOnClickListener(new Effect13ClickListener(this));
        effectButton14.setOnClickListener(new Effect14ClickListener(this));
        effectButton15.setOnClickListener(new Effect15ClickListener(this));
        effectButton16.setOnClickListener(new Effect16ClickListener(this));
        effectButton17.setOnClickListener(new Effect17ClickListener(this));
        effectButton18.setOnClickListener(new Effect18ClickListener(this));
        effectButton19.setOnClickListener(new Effect19ClickListener(this));
        effectButton20.setOnClickListener(new Effect20ClickListener(this));
        effectButton21.setOnClickListener(new Effect21ClickListener(this));
        effectButton22.setOnClickListener(new Effect22ClickListener(this));
        effectButton23.setOnClickListener(new Effect23ClickListener(this));
        effectButton24.setOnClickListener(new Effect24ClickListener(this));
        effectButton25.setOnClickListener(new Effect25ClickListener(this));
        

        // Attached after the setProgress(50) above, so only later changes reach it, including the
        // reset inside applyFilter when the value actually moves.
        intensitySeekBar.setOnSeekBarChangeListener(new EffectSeekBarListener(this));
        saveButton.setOnClickListener(new SaveEffectListener(this));
        // A touch listener receives every MotionEvent of a press, both down and up, unlike the
        // click listeners above.
        compareButton.setOnTouchListener(new CompareEffectTouchListener(this));
        
    }
   /**
    * Builds every button's thumbnail from one 100x100 center crop of sourceBitmap: set a filter on
    * the shared gpuImage, render the crop, frame it with a 3-pixel white border, and use the
    * result as the button background. The lint suppression covers setBackground, which each branch
    * calls only from API 16 on, while older devices take setBackgroundDrawable.
    */
   @SuppressLint("NewApi")
public void generatePreviews() {
        
        //w 100 h 100
       Bitmap thumbnailBitmap = 
                ThumbnailUtils.extractThumbnail(sourceBitmap, 100, 100);
        
        // A new GPUImage is made on each call; every setFilter below replaces the previous filter
        // rather than adding to it.
        gpuImage = new GPUImage(getApplicationContext());
        
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.SEPIA));
        
        // getBitmapWithFilterApplied returns a new bitmap and leaves thumbnailBitmap as it was,
        // which is why the same crop can feed all 25 filters.
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        
        // The 100x100 render becomes 106x106, with the image placed at offset (3,3) inside a white
        // frame.
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        
        // setBackground exists only from API 16; below that the older setBackgroundDrawable is
        // used. The same branch repeats for every button.
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
        	effectButton1.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
        	effectButton1.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.HUE));
        
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton2.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton2.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.PIXELATION));
        
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton3.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton3.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.GRAYSCALE));
        
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
        	effectButton4.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
        	effectButton4.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.GAMMA));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton5.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton5.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.POSTERIZE));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton6.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton6.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.EMBOSS));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton7.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton7.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        // These types for buttons 8, 9 and 10 are the same ones their listener classes apply, so
        // each of these thumbnails shows the filter its button selects.
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.HIGHLIGHT_SHADOW));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton8.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton8.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.RGB));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton9.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton9.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        
        
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.MONOCHROME));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton10.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton10.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.WHITE_BALANCE));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton11.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton11.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.VIGNETTE));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton12.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton12.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.TONE_CURVE));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton13.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton13.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.LOOKUP_AMATORKA));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton14.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton14.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.GAUSSIAN_BLUR));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton15.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton15.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.DILATION));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton16.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton16.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.KUWAHARA));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton17.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton17.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.RGB_DILATION));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton18.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton18.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.TOON));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton19.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton19.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.BULGE_DISTORTION));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton20.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton20.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.EXPOSURE));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton21.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton21.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.SWIRL));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton22.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton22.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.FALSE_COLOR));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton23.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton23.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.COLOR_BALANCE));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton24.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton24.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
        // Last of the 25; after this block previewBitmap holds the LEVELS_FILTER_MIN thumbnail.
        gpuImage.setFilter(FilterFactory.create(
                this, FilterType.LEVELS_FILTER_MIN));
        previewBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
        previewBitmap = addBorder(previewBitmap, 3, Color.WHITE);
        if(Build.VERSION.SDK_INT < 
                      Build.VERSION_CODES.JELLY_BEAN) {
            effectButton25.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), previewBitmap));
        } else {
            effectButton25.setBackground(
                    new BitmapDrawable(getResources(), previewBitmap));
        }
    }

    // Switches the preview to the given filter only when its type differs from the current one
    final void applyFilter(GPUImageFilter filter) {
        // The filter also switches when nothing has been chosen yet. Filters are compared by
        // class, so pressing Monochrome twice keeps the slider where the user left it, while
        // pressing RGB after Monochrome resets it to 50. Once a filter is set, a null argument
        // leaves everything unchanged.
        if (currentFilter == null || 
                (filter != null && 
                    !currentFilter.getClass().equals(filter.getClass()))) {
            currentFilter = filter;
            effectPreview.setFilter(currentFilter);
            // A fresh adjuster wraps the new filter, and the old adjuster is dropped along with
            // its filter.
            filterAdjuster = new FilterAdjuster(currentFilter);
            // GONE rather than INVISIBLE, so for a filter that cannot be adjusted the slider also
            // gives up its space in the layout.
            intensitySeekBar.setVisibility(
                    filterAdjuster.isAdjustable() ? View.VISIBLE : View.GONE);
            
            // setProgress notifies the seek bar listener only when the value changes, so the
            // explicit applyProgress call covers the case where the slider already sat at 50.
            intensitySeekBar.setProgress(50);
            filterAdjuster.applyProgress(intensitySeekBar.getProgress());
            // Redraws with the new filter at its reset value; the calling listener requests one
            // more render after this returns.
            effectPreview.requestRender();

        }
    }

   /**
    * Returns a new bitmap that is borderSize pixels larger on every side, filled with borderColor
    * and with the source drawn unscaled at (borderSize, borderSize); with 100x100 and 3 the result
    * is 106x106. The sourceBitmap parameter hides the field of the same name, so this works on
    * whatever bitmap is passed in, and it uses that bitmap's config.
    */
   private Bitmap addBorder(Bitmap sourceBitmap, int borderSize,
             int borderColor) {
             
             Bitmap newBitmap = Bitmap.createBitmap(
                     sourceBitmap.getWidth() + borderSize * 2, 
                     sourceBitmap.getHeight() + borderSize * 2, 
                     sourceBitmap.getConfig());
             
         Canvas canvas = new Canvas(newBitmap);
         // Fills the whole canvas first; the image then covers everything except the outer frame,
         // borderSize pixels wide.
         canvas.drawColor(borderColor);
         // A null paint draws the bitmap with default settings.
         canvas.drawBitmap(sourceBitmap, borderSize, borderSize, null);
         
         return newBitmap;
     }
    
    /**
     * Only calls the superclass; no filter or preview state is restored here.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
