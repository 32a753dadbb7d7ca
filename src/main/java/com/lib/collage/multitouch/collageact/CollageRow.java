/*
 * Groups one page's pieces, fixed at construction, with its joints and main-cell index, which are
 * set afterwards.
 */
package com.lib.collage.multitouch.collageact;

import android.graphics.PointF;

import java.util.List;

/**
 * One page of the collage: the pieces of one template layout, the layout's joints (the lines
 * between its cells, for the page's SlotList) and its main cell.
 */
class CollageRow {
    final CollagePiece[] pieces;

    List<PointF[]> joints;

    private int mainIndex;

    CollageRow(CollagePiece[] pieces) {
        this.pieces = pieces;
    }

    void setMainIndex(int mainIndex) {
        this.mainIndex = mainIndex;
    }

    int getMainIndex() {
        return mainIndex;
    }
}
