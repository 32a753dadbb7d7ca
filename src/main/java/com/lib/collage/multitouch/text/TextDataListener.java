/*
 * Receives an updated TextData; TextStickerCreator implements it to add or refresh a sticker.
 */
package com.lib.collage.multitouch.text;

public interface TextDataListener {
    public abstract void onTextDataChanged(TextData data);
}
