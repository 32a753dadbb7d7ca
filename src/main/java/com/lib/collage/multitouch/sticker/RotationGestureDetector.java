/*
 * Tracks two touch pointers and reports the angle between the line joining them when the second
 * pointer went down and the line joining them now. The first pointer id is captured on
 * ACTION_DOWN, and the second on ACTION_POINTER_DOWN along with the reference positions. Each
 * ACTION_MOVE with both ids set recomputes rotation and calls the listener, which reads the value
 * through getRotation. Up and cancel events clear the ids, which stops updates until a new pair is
 * captured.
 */
package com.lib.collage.multitouch.sticker;

import android.view.MotionEvent;

public class RotationGestureDetector {

    /**
     * Returns the last computed angle in degrees, between -180 and 180. It is 0 before any
     * rotation and keeps its old value between gestures.
     */
    public float getRotation() {
        return rotation;
    }

    private static final int INVALID_POINTER_ID = -1;
    /**
     * fX and fY hold the second pointer's start position, and sX and sY hold the first pointer's.
     */
    private float fX, fY, sX, sY;
    private int ptrID1;
    private int ptrID2;
    private float rotation;

    private RotationListener listener;

    public RotationGestureDetector(RotationListener listener) {
        this.listener = listener;
        ptrID1 = INVALID_POINTER_ID;
        ptrID2 = INVALID_POINTER_ID;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ptrID1 = event.getPointerId(event.getActionIndex());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                ptrID2 = event.getPointerId(event.getActionIndex());
                // Both pointers must be present in this event before their start positions are
                // read. findPointerIndex returns -1 for an id that is absent, for example when the
                // first pointer was never recorded.
                final int firstIndex = event.findPointerIndex(ptrID1);
                final int secondIndex = event.findPointerIndex(ptrID2);
                final int count = event.getPointerCount();
                if (firstIndex >= 0 && firstIndex < count && secondIndex >= 0 && secondIndex < count) {
                    sX = event.getX(event.findPointerIndex(ptrID1));
                    sY = event.getY(event.findPointerIndex(ptrID1));
                    fX = event.getX(event.findPointerIndex(ptrID2));
                    fY = event.getY(event.findPointerIndex(ptrID2));
                } else {
                    // one of the pointers is not part of this event: drop the second one
                    ptrID2 = INVALID_POINTER_ID;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Rotation is computed only while both ids are set, so a single finger moving
                // leaves it unchanged.
                if(ptrID1 != INVALID_POINTER_ID && ptrID2 != INVALID_POINTER_ID) {
                    final int index1 = event.findPointerIndex(ptrID1);
                    final int index2 = event.findPointerIndex(ptrID2);
                    final int length = event.getPointerCount();
                    if (index1 >= 0 && index1 < length && index2 >= 0 && index2 < length) {
                        float nfX, nfY, nsX, nsY;

                        nsX = event.getX(event.findPointerIndex(ptrID1));
                        nsY = event.getY(event.findPointerIndex(ptrID1));
                        nfX = event.getX(event.findPointerIndex(ptrID2));
                        nfY = event.getY(event.findPointerIndex(ptrID2));

                        // The angle is measured against the positions saved when the second
                        // pointer went down, so it is cumulative over the gesture rather than a
                        // per-move step.
                        rotation = computeAngle(fX, fY, sX, sY, nfX, nfY, nsX, nsY);

                        if (listener != null) {
                            listener.onRotation(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                ptrID1 = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Any non-primary pointer lifting clears the second id, even a third finger, while
                // the first id is kept.
                ptrID2 = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_CANCEL:
                ptrID1 = INVALID_POINTER_ID;
                ptrID2 = INVALID_POINTER_ID;
                break;
        }
        // Every event is reported as handled, whatever its action.
        return true;
    }

    /**
     * Returns the start-line angle minus the current-line angle in degrees, wrapped into -180 to
     * 180. For example, a start line at 170 and a current line at -170 give 340, which wraps to
     * -20.
     */
    private float computeAngle(float fX, float fY, float sX, float sY, float nfX, float nfY, float nsX, float nsY) {

        float delta_angle;

        float angle1 = (float) Math.atan2(fY - sY, fX - sX);
        float angle2 = (float) Math.atan2(nfY - nsY, nfX - nsX);

        delta_angle = (float) Math.toDegrees(angle1 - angle2) % 360.0f;
        if (delta_angle < -180.f) {
            delta_angle += 360.0f;
        }
        if (delta_angle > 180.f) {
            delta_angle -= 360.0f;
        }
        return delta_angle;
    }

}
