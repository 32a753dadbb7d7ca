/*
 * Keeps the activity, decoration container and fragment container it was created with, from
 * createSingleTapListener, and on each data change passes them with the data to openEditor, which
 * builds a new editor fragment replacing whatever that container holds.
 */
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
    final int fragmentContainerId;

    EditorOpenListener(TextStickerResources config, FragmentActivity activity, ViewGroup container, int fragmentContainerId) {
        this.config = config;
        this.activity = activity;
        this.container = container;
        this.fragmentContainerId = fragmentContainerId;
    }

    @Override
    public void onTextDataChanged(TextData data) {
        config.openEditor(activity, container, fragmentContainerId, data);
    }
}
