package com.lib.collage.multitouch.text;

/**
 * Single-method callback taking ImageDatas. DecorateView keeps one in touchUpListener.
 */
public interface DecorateTouchUpListener {

    public abstract void onTouchUp(ImageDatas data);
}
