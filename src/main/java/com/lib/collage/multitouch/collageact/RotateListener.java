/*
 * Turns rotation-gesture events into rotation of the selected piece on the current page, snapping
 * its angle to 0, 90, -90, 180 or -180 when within 4 degrees. view.lastRotation holds the gesture
 * rotation already applied, so each event rotates the piece only by the change since the previous
 * one. view.snapped records whether the applied value was pulled onto an axis.
 */
package com.lib.collage.multitouch.collageact;

import com.lib.collage.multitouch.sticker.RotationGestureDetector;
import com.lib.collage.multitouch.sticker.RotationListener;

class RotateListener implements RotationListener
{
    final CollageGridView view;

    RotateListener(CollageGridView view)
    {
        this.view = view;
    }
    @Override
    public void onRotation(RotationGestureDetector rotateGesture)
    {
        // A negative selectedPiece means nothing is selected, so the event is ignored.
        if (view.selectedPiece >= 0)
        {
            float rotation = rotateGesture.getRotation();

            view.pendingPiece = ((CollageRow) view.pages.get(view.currentPage)).pieces[view.selectedPiece];
            float angle = view.matrixRotation(view.pendingPiece.matrix);

            // Already on a right angle and the gesture barely moved: stay snapped
            if(
                (
                    angle == 0||
                            angle == 90 ||
                            angle == 180 ||
                            angle == -180 ||
                            angle == -90
                ) &&
                Math.abs((view.lastRotation - rotation)) < 4
            )
            {
                view.snapped = true;
                // Returning without updating lastRotation lets the gesture's change build up until
                // it reaches 4 degrees.
                return;
            }

            // Angle the piece would reach. Example: angle 2, lastRotation 10 and gesture 11
            // project to 3, so rotation becomes 8 and the projection is 2 - 10 + 8 = 0.
            final float projected = angle - view.lastRotation + rotation;

            if(Math.abs(projected) < 4)
            {
                rotation = view.lastRotation - angle;
                view.snapped = true;

            }


            // Each later test recomputes the projection from the possibly adjusted rotation.
            float newAngle = angle - view.lastRotation + rotation;

            if(Math.abs(90 - newAngle) < 4)
            {
                rotation = view.lastRotation + 90 - angle;
                view.snapped = true;
            }

            newAngle = angle - view.lastRotation + rotation;
            if(Math.abs(180 - newAngle) < 4)
            {
                rotation = view.lastRotation + 180 - angle;
                view.snapped = true;
            }


            newAngle = angle - view.lastRotation + rotation;
            if(Math.abs(-180 - newAngle) < 4)
            {
                rotation = view.lastRotation - 180 - angle;
                view.snapped = true;
            }

            newAngle = angle - view.lastRotation + rotation;
            if(Math.abs(-90 - newAngle) < 4)
            {
                rotation = view.lastRotation - 90 - angle;
                view.snapped = true;
            }
            else
            {
                // Snapped stays set when one of the tests above moved rotation onto an axis.
                view.snapped = rotation != rotateGesture.getRotation();
            }


            // Applies only the difference, then stores the gesture value so the next event is
            // measured from it.
            view.pendingPiece.rotate(view.lastRotation - rotation);
            view.lastRotation = rotation;
            view.invalidate();
            view.requestLayout();
        }
    }
}
