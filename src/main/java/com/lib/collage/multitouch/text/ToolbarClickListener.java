/*
 * Runs the text editor's toolbar, matching each click by view id. The font, color and background
 * buttons hide the keyboard and then show their panel. The keyboard button hides all panels and
 * toggles the keyboard. Align cycles through three alignments, and OK checks the message before
 * passing textData to the fragment's callback.
 */
package com.lib.collage.multitouch.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

class ToolbarClickListener implements View.OnClickListener {
    final TextEditFragment fragment;

    ToolbarClickListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_img_font) {
            InputMethodManager mgr = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(fragment.editText.getWindowToken(), 0);
            fragment.showPanel(fragment.FONT_TAB);
        } else if (id == R.id.text_img_keyboard) {
            // Panels are hidden before the keyboard is toggled, so the keyboard area is not
            // covered.
            fragment.showPanel(fragment.KEYBOARD_TAB);
            InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else if (id == R.id.text_img_color) {
            InputMethodManager imgr = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.hideSoftInputFromWindow(fragment.editText.getWindowToken(), 0);
            fragment.showPanel(fragment.COLOR_TAB);
        } else if (id == R.id.text_img_bg_color) {
            InputMethodManager imgr = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.hideSoftInputFromWindow(fragment.editText.getWindowToken(), 0);
            fragment.showPanel(fragment.BG_COLOR_TAB);
        } else if (id == R.id.text_img_align) {
            // The counter keeps growing while the modulo cycles it 0, 1, 2, 0; for example, when
            // it is at 2, the next tap gives 3 % 3 = 0, which is left.
            fragment.alignment++;
            fragment.setAlignment(fragment.alignment % 3);
        } else if (id == R.id.text_img_ok) {
            String text = fragment.textData.message;
            // A message that equals the placeholder in any letter case, or is empty, is refused
            // with a centred toast, and nothing is sent to the callback.
            if (text.compareToIgnoreCase("Preview Text") == 0
                    || text.length() == 0) {
                // The activity is fetched again if it is null, because the toast needs a context.
                if (fragment.activity == null) {
                    fragment.activity = fragment.getActivity();
                }

                Toast toast = Toast.makeText(fragment.activity, fragment.getString(R.string.str_file_4), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                return;
            }

            if (text.length() == 0) {
                fragment.textData.message="Preview Text" ;
            } else {
                fragment.textData.message = text;
            }

            // Without a callback the data is not passed on, but the keyboard is still hidden.
            if (fragment.callback != null) {
                fragment.callback.onTextDataChanged(fragment.textData);
            }

            InputMethodManager imgr = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.hideSoftInputFromWindow(fragment.editText.getWindowToken(), 0);
        }

    }
}
