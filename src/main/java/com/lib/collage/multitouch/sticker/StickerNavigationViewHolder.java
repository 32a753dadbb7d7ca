/*
 * Caches a navigation row's child views so that reused rows skip their findViewById lookups.
 */
package com.lib.collage.multitouch.sticker;

import android.widget.ImageView;
import android.widget.TextView;

class StickerNavigationViewHolder {

    ImageView icon, badge;
    TextView title;

}
