/*
 * Connects pinch gestures to the view's selected piece. The activity's scaleWithoutPivot flag
 * chooses between a plain scale and a scale about the center of the piece's bounds.
 */
package com.lib.collage.multitouch.collageact;

import android.view.ScaleGestureDetector;

/**
 * Scales the selected piece by each event's factor, clamped to [0.1, 5]. The factor is kept in
 * currentScale.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    final CollageGridView view;

    ScaleListener(CollageGridView view)
    {
        this.view = view;
    }
    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        if(view.selectedPiece >= 0)
        {
            // The factor is relative to the previous event, so successive calls multiply; for
            // example, 1.1 twice grows the piece by 1.21.
            view.currentScale = detector.getScaleFactor();
            if(detector.isInProgress())
            {
                view.currentScale = Math.max(.1f, Math.min(view.currentScale, 5.0f));
                view.pendingPiece = ((CollageRow) view.pages.get(view.currentPage)).pieces[view.selectedPiece];
            }
            else
            {
                view.currentScale = Math.max(.1f, Math.min(view.currentScale, 5.0f));
                view.pendingPiece = ((CollageRow) view.pages.get(view.currentPage)).pieces[view.selectedPiece];
            }
            // Scaling about the center keeps the piece in place as it grows or shrinks.
            if(view.activity.scaleWithoutPivot)
            {
                view.pendingPiece.scale(view.currentScale, view.currentScale);
            }
            else
            {
                view.pendingPiece.scaleAbout(
                    view.currentScale,
                    view.currentScale,
                    view.pendingPiece.bounds.centerX(),
                    view.pendingPiece.bounds.centerY()
                );
            }
            view.invalidate();
            view.requestLayout();
        }

        // Returning true lets the detector measure the next factor from this event.
        return true;
    }

}
