/*
 * On each change, walks every child of the container and deselects each DecorateView other than
 * the one passed in; other children and the passed view are left as they are, and data changes are
 * ignored.
 */
package com.lib.collage.multitouch.text;

import android.view.View;
import android.view.ViewGroup;

/**
 * When one decoration of the container is selected, the others are deselected.
 */
class TextSelectionListener implements DecorateEventListener {
    final ViewGroup container;

    TextSelectionListener(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void onDecorateViewChanged(DecorateView view) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Compared by identity, so only the very view that reported the change keeps its
            // state.
            if (child != view && child instanceof DecorateView) {
                ((DecorateView) child).setDecorateViewSelected(false);
            }
        }
    }

    @Override
    public void onImageDatasChanged(ImageDatas data) {
    }
}
