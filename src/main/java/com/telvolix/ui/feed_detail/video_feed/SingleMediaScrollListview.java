package com.telvolix.ui.feed_detail.video_feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ListView;

import com.telvolix.ui.util.DebugLog;

/**
 * This is the Listview class which gives us the function to detect the scrolled View position
 * and scroll the Listview individually depending on cell size
 */

public class SingleMediaScrollListview extends ListView {

    /**
     * Compared against getYVelocity after computeCurrentVelocity(1000), so the unit is pixels per
     * second.
     */
    private final float flingVelocityThreshold = 2000;
    private final int touchSlop = 20;   // Tap tolerance set to 20 pixels
    private boolean singleScroll = false;
    private float downY = 0;
    private VelocityTracker velocityTracker = null;

    public SingleMediaScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SingleMediaScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleMediaScrollListview(Context context) {
        super(context);
    }

    // Add a method to set single scroll
    public void setSingleScroll(boolean aSingleScroll) {
        singleScroll = aSingleScroll;
    }

    // Add a method to get scroll Offset
    public int getVerticalScrollOffset() {
        // Returns the adapter position of the first visible row, not a pixel offset.
        return getFirstVisiblePosition();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent aMotionEvent) {
        boolean rHandleEvent = false;

        if (aMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            DebugLog.verbose("IF","DOWN");
            // Without single scrolling no tracker is created, so the UP branch skips snapping.
            if (singleScroll && velocityTracker == null) {
                /** When true Single Scrolling
                 * We will track the velocity tracker
                 */
                velocityTracker = VelocityTracker.obtain();
            }
            // All later distance checks measure from this Y. The DOWN event itself is not added to
            // the tracker.
            downY = aMotionEvent.getY();
            rHandleEvent = super.dispatchTouchEvent(aMotionEvent);
        } else {
            if (aMotionEvent.getAction() == MotionEvent.ACTION_UP) {
                DebugLog.verbose("IF","UP"+ Math.abs(aMotionEvent.getY()-downY));
                if (velocityTracker != null) {

                    float changeY = Math.abs(aMotionEvent.getY() - downY);

                    // If the user has scrolled more than Touch slop value

                    if (changeY > touchSlop) {

                        velocityTracker.computeCurrentVelocity(1000);

                        // The velocity in pixels per second
                        float velocityY = velocityTracker.getYVelocity();

                        // Find the direction and perform scrolling
                        if (aMotionEvent.getY() > downY) {
                           DebugLog.verbose("IF","IF");
                            if (velocityY > flingVelocityThreshold) {
                                // Scrolling Up quickly ? go up to the previous item
                                smoothScrollToPosition(getFirstVisiblePosition());
                            } else {
                                // For slow scroll, scroll to Up or down depending on view Item
                                View firstV = getChildAt(0);
                                if (firstV != null) {
                                    // Stay on the first row while its bottom is at or below
                                    // mid-height. For example, with height 1000, a bottom of 600
                                    // stays and a bottom of 400 moves on.
                                    if (firstV.getBottom() >= (getHeight() / 2)) {
                                        // Scroll to the Top
                                        smoothScrollToPosition(getFirstVisiblePosition());
                                    } else {
                                        // Scroll to the Bottom
                                        smoothScrollToPosition(getLastVisiblePosition());
                                    }
                                }
                            } // end of slow scroll check
                        } else {
                           DebugLog.verbose("IF","ELSE");
                            // Scrolling down
                            if (velocityY < -flingVelocityThreshold) {
                                // Fast Scroll event. Move to last item.
                                smoothScrollToPosition(getLastVisiblePosition()); // move to next item
                            } else {
                                // Slow Scroll event. See if more than half item has scrolled.
                                View  lastV = getChildAt(1);
                                if (lastV != null) {
                                    if (lastV.getTop() <= (getHeight() / 2)) {
                                        // Scroll to the Bottom
                                        smoothScrollToPosition(getLastVisiblePosition());
                                    } else {
                                        // Scroll to the Top
                                        smoothScrollToPosition(getFirstVisiblePosition());
                                    }
                                }
                            }
                        }

                    }
                    velocityTracker.recycle();
                }
                // Cleared even when no tracker existed, so the next gesture starts fresh.
                velocityTracker = null;

                if (!singleScroll) {
                    return super.dispatchTouchEvent(aMotionEvent);
                } else {
                    // A tap within the slop is not returned here. It falls through and is
                    // dispatched once below, which also starts a new tracker from this UP.
                    if (Math.abs(aMotionEvent.getY() - downY) > touchSlop) {
                        return super.dispatchTouchEvent(aMotionEvent);
                    }
                }
            }

            // Move and other events feed the tracker. If single scrolling was switched on
            // mid-gesture, tracking and downY start from this event.
            if (singleScroll) {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                    downY = aMotionEvent.getY();
                }
                velocityTracker.addMovement(aMotionEvent);
            }
            rHandleEvent = super.dispatchTouchEvent(aMotionEvent);
        }
        return rHandleEvent;
    }

}
