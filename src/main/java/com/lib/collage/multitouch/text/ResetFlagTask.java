/*
 * Runnable that clears a TextStickerView's pendingReset, the flag that onSingleTapUp reads.
 */
package com.lib.collage.multitouch.text;

class ResetFlagTask implements Runnable {
    final TextStickerView view;

    ResetFlagTask(TextStickerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.pendingReset = false;
    }
}
