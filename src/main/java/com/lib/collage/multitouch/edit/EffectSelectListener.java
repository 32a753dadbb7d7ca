/*
 * Receives the clicked position; EffectAdapter calls it only from item clicks.
 */
package com.lib.collage.multitouch.edit;

public interface EffectSelectListener {
    void onEffectSelected(int position);
}
