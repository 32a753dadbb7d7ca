package com.lib.collage.multitouch.text;

/**
 * Callback for changes to a DecorateView or to its ImageDatas.
 */
public interface DecorateEventListener {

    public abstract void onDecorateViewChanged(DecorateView view);

    public abstract void onImageDatasChanged(ImageDatas data);
}
