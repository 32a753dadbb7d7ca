/*
 * Binds one int per row into a single ImageView, found once in the constructor; useColorIndex,
 * fixed for each holder, decides whether that int is a colour or a resource id.
 */
package com.lib.collage.multitouch.collageact;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

/**
 * One row of ColorAdapter: a colour swatch, or an image resource such as a template thumbnail.
 */
class ItemHolder extends RecyclerView.ViewHolder {
    final ImageView image;
    final boolean useColorIndex;

    ItemHolder(View itemView, boolean useColorIndex) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.item_recycle_image);
        this.useColorIndex = useColorIndex;
    }

    /**
     * The adapter must pass ARGB colours when the flag is set and drawable ids otherwise, since
     * bind cannot tell the two apart.
     */
    void bind(int value) {
        if (useColorIndex) {
            image.setImageDrawable(new ColorDrawable(value));
        } else {
            image.setImageResource(value);
        }
    }
}
