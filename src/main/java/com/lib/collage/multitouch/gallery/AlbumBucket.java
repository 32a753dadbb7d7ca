/*
 * Plain data holder for one album of the gallery. imageIds and orientations are read at the same
 * index, so each image must be added to both lists in the same order.
 */
package com.lib.collage.multitouch.gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * One MediaStore bucket: its images' ids and orientations in parallel lists, and the grid items
 * built from them. The last bucket of GalleryFragment.albums holds only the overview's tiles.
 */
class AlbumBucket {
    int bucketId;
    String name;
    long firstImageId;
    List<Long> imageIds = new ArrayList<>();
    List<Integer> orientations = new ArrayList<>();
    List items = new ArrayList();
}
