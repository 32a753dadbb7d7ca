/*
 * Routes taps to the grid view's selection. A single tap calls dispatchSelection with true; a
 * double tap calls it with false and then calls getCellIndex(1) when a page is current. Taps are
 * ignored for selection while a scale gesture is in progress.
 */
package com.lib.collage.multitouch.collageact;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TapListener extends GestureDetector.SimpleOnGestureListener
{
    final CollageGridView view;

    TapListener(CollageGridView view)
    {
        this.view = view;
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        Log.d("Gestures","onSingleTapConfirmed: ");
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        Log.d("Gestures","onSingleTapUp: ");

        if(!view.scaling)
        {
            view.activity.gridView.dispatchSelection(e.getX(), e.getY(), true);
        }
        return true;
    }
    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        boolean handled = false;

        if(!view.scaling)
        {
            view.activity.gridView.dispatchSelection(e.getX(), e.getY(), false);
        }

        if(view.activity.gridView.currentPage >= 0)
        {
            view.activity.gridView.getCellIndex(1);
            handled=true;
        }
        // False when currentPage is negative, leaving the double tap unconsumed.
        return handled;
    }
}
