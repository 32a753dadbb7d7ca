/*
 * Builds the text-editing screen. onCreateView inflates the layout and fills a separate TextData
 * from the "text_data" argument, or from a centred default when that argument is absent. It then
 * attaches small listener classes that keep a reference to this fragment and change its textData
 * and editText directly: toolbar clicks, two opacity seek bars, the font and color grids, and a
 * keyboard-height layout listener. The toolbar listener switches panels through showPanel, cycles
 * alignment through setAlignment and hands textData to callback when confirmed. Those listeners
 * read fields assigned in onCreateView, so they can only run after the view is built.
 */
package com.lib.collage.multitouch.text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

public class TextEditFragment extends Fragment {

    String TAG = "TextLibFragment";
    
    GridView fontGrid;
    GridView bgColorGrid;
    GridView textColorGrid;
    /**
     * Holds the four tab buttons, indexed by the tab constants below.
     */
    View[] tabViews = new View[4];
    /**
     * Tab indices accepted by showPanel and used as slots in tabViews.
     */
    int KEYBOARD_TAB = 0;
    int FONT_TAB = 1;
    int COLOR_TAB = 2;
    int BG_COLOR_TAB = 3;
    ImageView keyboardButton;
    ImageView fontButton;
    ImageView colorButton;
    ImageView bgColorButton;
    ImageView alignButton;
    ImageView okButton;
    MyEditText editText;
    /**
     * Assigned in onCreateView; ToolbarClickListener fetches it again when it is null.
     */
    Activity activity;
    View editLayout;
    View colorsLayout;
    /**
     * A separate TextData instance filled with set from the argument, so edits go to this copy and
     * not to the argument object.
     */
    TextData textData;
    /**
     * Receives textData when the user confirms; it may be null, and the confirm handler checks for
     * that.
     */
    TextDataListener callback;
    /**
     * Kept as a field so onDestroy can clear its typeface list.
     */
    TypefaceAdapter fontAdapter;

    public void setCallback(TextDataListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the keyboard only when the fragment is already visible: a forced toggle first,
        // then an implicit show request aimed at the editor.
        if (isVisible()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested again on each resume so that typing goes to the editor.
        editText.requestFocus();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_text, container, false);
        activity = getActivity();

        SeekBar opacitySeekbar = (SeekBar) root.findViewById(R.id.text_seekbar_opacity);
        // Both seek bars share one listener, which tells them apart by view id.
        opacitySeekbar.setOnSeekBarChangeListener(seekBarListener);

        SeekBar bgOpacitySeekbar = (SeekBar) root.findViewById(R.id.text_seekbar_bg_color);
        bgOpacitySeekbar.setOnSeekBarChangeListener(seekBarListener);

        keyboardButton = (ImageView) root.findViewById(R.id.text_img_keyboard);
        fontButton = (ImageView) root.findViewById(R.id.text_img_font);
        colorButton = (ImageView) root.findViewById(R.id.text_img_color);
        bgColorButton = (ImageView) root.findViewById(R.id.text_img_bg_color);
        alignButton = (ImageView) root.findViewById(R.id.text_img_align);
        okButton = (ImageView) root.findViewById(R.id.text_img_ok);

        tabViews[KEYBOARD_TAB] = keyboardButton;
        tabViews[FONT_TAB] = fontButton;
        tabViews[COLOR_TAB] = colorButton;
        tabViews[BG_COLOR_TAB] = bgColorButton;

        keyboardButton.setOnClickListener(clickListener);
        fontButton.setOnClickListener(clickListener);
        colorButton.setOnClickListener(clickListener);
        bgColorButton.setOnClickListener(clickListener);
        alignButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        editText = (MyEditText) root.findViewById(R.id.my_edit_text);
        // Adds the no-suggestions flag and the filter variation with bitwise OR, keeping the
        // existing input-type bits.
        editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);

        Bundle bundle = getArguments();
        if (bundle != null) {
            TextData data = (TextData) bundle.getSerializable("text_data");
            // With no saved data, a default is built and placed horizontally centred on the sample
            // text's measured width, one third of the way down the screen. For example, a 1080 px
            // width and 400 px bounds give xPos 540 - 200 = 340, and a 1920 px height gives yPos
            // 640.
            if (null == data) {
                data = new TextData(activity.getResources().getDimension(R.dimen.size_79));

                float displayWidth = getResources().getDisplayMetrics().widthPixels;
                float displayHeight = getResources().getDisplayMetrics().heightPixels;

                String text = "Preview Text";
                Rect bounds = new Rect();
                data.textPaint.getTextBounds(text, 0, text.length(), bounds);
                // bounds.width() / 2 is integer division, so an odd width such as 401 gives 200.
                data.xPos = (displayWidth / 2.0F) - (bounds.width() / 2);
                data.yPos = (displayHeight / 3.0F);

                editText.setText("");
                textData = new TextData();
                textData.set(data);
            } else {
                textData = new TextData();
                textData.set(data);
                // The placeholder message is not copied into the editor, so editing starts from an
                // empty field.
                if (!textData.message.equals("Preview Text")) {
                    editText.setText(textData.message, TextView.BufferType.EDITABLE);
                }
                // setAlignment uses alignButton and textData, so it must run after both are
                // assigned above.
                setAlignment(MyPaint.alignmentOf(textData.textPaint));
                editText.setTextColor(textData.textPaint.getColor());

                // Reapplies the saved font to the data and the editor; if the cache returns no
                // typeface, the editor keeps its current font.
                if (null != textData.getFontName()) {
                    textData.setFont(textData.getFontName(), activity);

                    Typeface typeface = TypefaceCache.loadTypeface(activity, textData.getFontName());
                    if (typeface != null) {
                        editText.setTypeface(typeface);
                    }
                }

                // The seek bar listeners are already attached, so these progress changes can go
                // through OpacitySeekBarListener, which writes the same alpha values back.
                bgOpacitySeekbar.setProgress(textData.getBackgroundAlpha());
                opacitySeekbar.setProgress(textData.textPaint.getAlpha());
                editText.setBackgroundColor(textData.getBackgroundColor());
            }

        }

        // showPanel shows editLayout for COLOR_TAB and colorsLayout for BG_COLOR_TAB.
        editLayout = root.findViewById(R.id.linear_edit_text);
        colorsLayout = root.findViewById(R.id.text_linear_colors);

        fontGrid = (GridView) root.findViewById(R.id.gv_font);
        fontAdapter = new TypefaceAdapter(activity, R.layout.item_row, FontNames.FONT_NAMES);
        fontGrid.setAdapter(fontAdapter);

        fontGrid.setOnItemClickListener(new FontItemClickListener(this));

        // Resize the edit area to the space taken by the soft keyboard
        final RelativeLayout editTextLayout = (RelativeLayout) root.findViewById(R.id.relative_edit_text);
        RelativeLayout rootLayout = (RelativeLayout) root.findViewById(R.id.relative_text);

        // The listener resizes relative_edit_text based on how much of relative_text the keyboard
        // hides.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootLayout, editTextLayout));

        editText.requestFocus();
        EditTextWatcher textWatcher = new EditTextWatcher(this);
        editText.addTextChangedListener(textWatcher);
        editText.setFocusableInTouchMode(true);
        editText.setOnTouchListener(new EditTouchListener(this));

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

        bgColorGrid = (GridView) root.findViewById(R.id.gv_bg_colors);
        bgColorGrid.setAdapter(new ColorPickerAdapter(activity, TextData.COLORS));
        bgColorGrid.setOnItemClickListener(new BgColorItemClickListener(this));

        textColorGrid = (GridView) root.findViewById(R.id.text_gv_color);
        textColorGrid.setAdapter(new ColorPickerAdapter(activity, Color.WHITE));
        textColorGrid.setOnItemClickListener(new TextColorItemClickListener(this));

        return root;
    }

    @Override
    public void onDestroy() {
        // Sets each cached typeface slot to null and then drops the list itself, so the adapter no
        // longer keeps them reachable.
        if (null != fontAdapter) {
            if (null != fontAdapter.typefaces) {
                int len = fontAdapter.typefaces.size();
                for (int i = 0; i < len; i++) {
                    fontAdapter.typefaces.set(i, null);
                }
            }
            fontAdapter.typefaces = null;
        }


        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * KEYBOARD_TAB hides all three panels, and each other tab shows exactly one of them; any other
     * value changes nothing.
     */
    void showPanel(int tab) {
        if (tab == KEYBOARD_TAB) {
            fontGrid.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            colorsLayout.setVisibility(View.GONE);
        } else if (tab == FONT_TAB) {
            fontGrid.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            colorsLayout.setVisibility(View.GONE);
        } else if (tab == COLOR_TAB) {
            fontGrid.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            colorsLayout.setVisibility(View.GONE);
        } else if (tab == BG_COLOR_TAB) {
            fontGrid.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            colorsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 is left, 1 is centre and 2 is right; the toolbar increments this value and passes it on
     * modulo 3.
     */
    int alignment = 0;
    View.OnClickListener clickListener = new ToolbarClickListener(this);

    /**
     * Keeps the editor gravity, the paint alignment and the button icon in step. Any value other
     * than 1 or 2, such as 3 or -1, falls back to left, while alignment still stores the raw
     * value.
     */
    void setAlignment(int align) {
        alignment = align;
        int gravity = Gravity.LEFT;
        Paint.Align paintAlign = Paint.Align.LEFT;
        int resid = R.drawable.btn_clg_align_left;

        if (align == 1) {
            gravity = Gravity.CENTER;
            paintAlign = Paint.Align.CENTER;
            resid = R.drawable.btn_clg_align_center;
        }

        if (align == 2) {
            gravity = Gravity.RIGHT;
            paintAlign = Paint.Align.RIGHT;
            resid = R.drawable.btn_clg_align_right;
        }

        editText.setGravity(gravity);
        textData.textPaint.setTextAlign(paintAlign);
        alignButton.setImageResource(resid);
    }

    /**
     * Set when the fragment object is created, so it already exists when onCreateView attaches it
     * to the seek bars.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new OpacitySeekBarListener(this);

}
