package com.lib.collage.multitouch.text;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

/**
 * Opens the editor again for a text decoration's data.
 */
class EditorOpenListener implements TextDataListener {
    final TextStickerResources config;
    final FragmentActivity activity;
    final ViewGroup container;
    final int index;

    EditorOpenListener(TextStickerResources textstickerresources, FragmentActivity fragmentActivity, ViewGroup viewgroup, int i) {
        config = textstickerresources;
        activity = fragmentActivity;
        container = viewgroup;
        index = i;
    }

    @Override
    public void onTextDataChanged(TextData textdata) {
        config.openEditor(activity, container, index, textdata);
    }
}
