/*
 * Receives the new selected position whenever EffectAdapter's selection changes, whether by click
 * or in code.
 */
package com.lib.collage.multitouch.edit;

public interface EffectChangeListener {
    void onEffectChanged(int position);
}
