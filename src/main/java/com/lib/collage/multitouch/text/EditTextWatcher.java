/*
 * Attached to the editor's field; the before and during callbacks do nothing, and after each edit
 * the whole field is stored in the fragment's TextData.
 */
package com.lib.collage.multitouch.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed text into the fragment's TextData, which OK reads.
 */
class EditTextWatcher implements TextWatcher {
    final TextEditFragment fragment;

    EditTextWatcher(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The full text is copied each time, so a cleared field leaves an empty message rather
        // than null.
        fragment.textData.message = s.toString();
    }
}
