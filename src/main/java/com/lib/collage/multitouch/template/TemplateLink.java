/*
 * A plain pair of cell indexes with no behaviour of its own.
 */
package com.lib.collage.multitouch.template;

/**
 * A cell of a layout that shows another cell's photo: the piece at pieceIndex is built without a
 * clip and with linkedIndex.
 */
public class TemplateLink {
    public int pieceIndex;
    public int linkedIndex;
}
