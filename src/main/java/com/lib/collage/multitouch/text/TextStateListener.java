/*
 * Empty interface; it declares no methods, so implementing it adds no behaviour.
 */
package com.lib.collage.multitouch.text;

public interface TextStateListener {
}
