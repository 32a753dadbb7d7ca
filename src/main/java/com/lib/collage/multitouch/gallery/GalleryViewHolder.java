/*
 * Caches one grid cell's child views, stored as the view's tag so recycled cells skip lookups.
 */
package com.lib.collage.multitouch.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GalleryViewHolder {
    TextView pathView;
    TextView countView;
    ImageView thumbView;
    View container;
    TextView selectedCountView;
}
