package com.lib.collage.multitouch.collageact;

/**
 * Advances the view's frame animation and reposts itself every `frameDelay` ms until animFrame
 * reaches frameCount. It then restores contentMatrix from lastMatrix.
 */
class RotationAnimator implements Runnable
{
    final CollageGridView view;

    RotationAnimator(CollageGridView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        // Frames elapsed since the last run: milliseconds divided by frameDuration, at least 1 so
        // the animation always advances.
        int frame = ((int) ((System.nanoTime() - view.startNanos) / 1e6f)) / view.frameDuration;
        if(frame <= 0) frame = 1;

        if(view.animFrame == 0)
        {
            view.animFrame++;
        }
        else
        {
            view.animFrame += frame;
        }
        view.applyZoom(0, view.contentMatrix, view.frameProgress(view.animFrame), false);

        final boolean more = view.animFrame < view.frameCount;
        if(!more)
        {
            view.animating = false;
        }
        if(more)
        {
            view.postDelayed(this, view.frameDelay);
        }
        else
        {
            view.contentMatrix.set(view.lastMatrix);
        }
        ((CollageRow) view.pages.get(view.currentPage)).pieces[0].displayBounds.roundOut(view.tempRect);
        view.invalidate(view.tempRect);

        view.startNanos = System.nanoTime();
    }
}
