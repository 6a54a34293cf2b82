/*
 * A ListView that, in single-scroll mode, snaps to an item after each drag instead of stopping at
 * an arbitrary offset. dispatchTouchEvent records the Y of ACTION_DOWN and feeds later events to a
 * VelocityTracker. On ACTION_UP it chooses the first or last visible position from the drag
 * direction, the fling speed, or where the top children sit relative to the middle, then
 * smooth-scrolls there. Every event still reaches the base ListView, so ordinary scrolling and
 * clicks keep working.
 */
package com.telvolix.ui.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ListView;

public class SingleScrollListView extends ListView {

    public SingleScrollListView(Context context) {
        super(context);
    }

    public SingleScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean singleScroll = false;
    private float touchDownY = 0f;
    /**
     * Minimum vertical travel, in raw pixels not scaled by density, between down and up for a
     * gesture to count as a drag.
     */
    private final int touchSlop = 20;

    private VelocityTracker velocityTracker = null;
    /**
     * Compared against velocity computed per 1000 ms, so it means 2000 pixels per second.
     */
    private final float flingVelocity = 2000.0f;

    public void setSingleScroll(boolean aSingleScroll)
    {
        singleScroll = aSingleScroll;
    }

    /**
     * Returns an item index, not a pixel offset.
     */
    public int getVerticalScrollOffset()
    {
        return getFirstVisiblePosition();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent aMotionEvent) {
        boolean ret;
        // touchDownY is recorded in every mode because ACTION_UP compares against it. The tracker
        // is created only in single-scroll mode.
        if ( aMotionEvent.getAction() == MotionEvent.ACTION_DOWN )
        {
            if ( singleScroll && velocityTracker == null)
                velocityTracker = VelocityTracker.obtain();

            touchDownY = aMotionEvent.getY();
            ret = super.dispatchTouchEvent(aMotionEvent);
        }
        else if ( aMotionEvent.getAction() == MotionEvent.ACTION_UP )
        {
            // A tracker exists here only if single-scroll mode was on during this gesture.
            if ( velocityTracker != null )
            {

                // For example, down at y=100 and up at y=130 moves 30 pixels, which is more than
                // 20, so snapping runs. Up at y=115 is treated as a tap.
                if ( Math.abs(aMotionEvent.getY() - touchDownY) > touchSlop ) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float aVelocity = velocityTracker.getYVelocity();

                    if (aMotionEvent.getY() > touchDownY) {
                        // Dragging DOWN event
                        if (aVelocity > flingVelocity)
                            smoothScrollToPosition(getFirstVisiblePosition());
                        else {
                            View view = getChildAt(0);
                            if (view != null) {
                                // For example, with a height of 1000, a top child whose bottom is
                                // at 600 still fills most of the upper half, so the list snaps to
                                // it. If its bottom is at 400, the list snaps to the last visible
                                // item instead.
                                if (view.getBottom() >= getHeight() / 2)
                                    smoothScrollToPosition(getFirstVisiblePosition());
                                else
                                    smoothScrollToPosition(getLastVisiblePosition());
                            }
                        }
                    } else {
                        // Dragging UP event
                        if (aVelocity < -flingVelocity)
                            smoothScrollToPosition(getLastVisiblePosition());
                        else {
                            View view = getChildAt(1);
                            if (view != null) {
                                // For example, with a height of 1000, a second child whose top is
                                // at 450 has passed the middle, so the list snaps forward to the
                                // last visible item.
                                if (view.getTop() <= getHeight() / 2)
                                    smoothScrollToPosition(getLastVisiblePosition());
                                else
                                    smoothScrollToPosition(getFirstVisiblePosition());
                            }
                        }
                    }

                }
                // The tracker goes back to the pool, and the field is nulled next so the recycled
                // object is never reused.
                velocityTracker.recycle();
            }
            velocityTracker = null;

            if ( ! singleScroll )
                return super.dispatchTouchEvent(aMotionEvent);

            if ( Math.abs(aMotionEvent.getY() - touchDownY) > touchSlop )
                return super.dispatchTouchEvent(aMotionEvent);

            // A short tap in single-scroll mode starts tracking again
            if ( velocityTracker == null )
            {
                velocityTracker = VelocityTracker.obtain();
                touchDownY = aMotionEvent.getY();
            }
            velocityTracker.addMovement(aMotionEvent);

            ret = super.dispatchTouchEvent(aMotionEvent);
        }
        else
        {
            // Moves and other non-down, non-up events are tracked only in single-scroll mode. If
            // the mode was switched on mid-gesture, a tracker is created here and touchDownY is
            // reset to this event.
            if ( singleScroll )
            {
                if ( velocityTracker == null )
                {
                    velocityTracker = VelocityTracker.obtain();
                    touchDownY = aMotionEvent.getY();
                }
                velocityTracker.addMovement(aMotionEvent);
            }
            ret = super.dispatchTouchEvent(aMotionEvent);
        }
        return ret;
    }
}
