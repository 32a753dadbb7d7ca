package com.lib.collage.multitouch.collageact;

import android.view.ScaleGestureDetector;

/**
 * Scales the selected piece by each event's factor, clamped to [0.1, 5]. The factor is kept in
 * currentRotation.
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
            view.currentRotation = detector.getScaleFactor();
            if(detector.isInProgress())
            {
                view.currentRotation = Math.max(.1f, Math.min(view.currentRotation, 5.0f));
                view.pendingPiece = ((CollageRow) view.pages.get(view.currentPage)).pieces[view.selectedPiece];
            }
            else
            {
                view.currentRotation = Math.max(.1f, Math.min(view.currentRotation, 5.0f));
                view.pendingPiece = ((CollageRow) view.pages.get(view.currentPage)).pieces[view.selectedPiece];
            }
            // Without a pivot the piece's own scale is used. Otherwise the piece scales about the
            // center of its bounds.
            if(view.activity.scaleWithoutPivot)
            {
                view.pendingPiece.scale(view.currentRotation, view.currentRotation);
            }
            else
            {
                view.pendingPiece.scaleAbout(
                    view.currentRotation,
                    view.currentRotation,
                    view.pendingPiece.bounds.centerX(),
                    view.pendingPiece.bounds.centerY()
                );
            }
            view.invalidate();
            view.requestLayout();
        }

        return true;
    }

}
