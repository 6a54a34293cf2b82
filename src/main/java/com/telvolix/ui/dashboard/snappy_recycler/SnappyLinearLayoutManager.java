/*
 * Turns a fling velocity into a target item position and scrolls there so that item's start edge
 * lines up with the list's start. calculateScrollTarget estimates how far a fling would travel
 * with a friction-based deceleration model scaled by screen density, then converts that distance
 * into items using the first visible child's size and offset. getSnapPosition picks the first
 * visible item or the next one, depending on how much of the first is scrolled off.
 * SnappyRecyclerView calls both through the SnappyScrollCalculator interface.
 */
package com.telvolix.ui.dashboard.snappy_recycler;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;

public class SnappyLinearLayoutManager extends LinearLayoutManager implements SnappyScrollCalculator {

    /**
     * Set once per constructor from the density of the scroll axis; a later setOrientation call
     * does not recompute it.
     */
    private double flingScale;

    // Fling deceleration constants
    private static float decelerationExponent = (float) (Math.log(0.78) / Math.log(0.9));
    /**
     * Multiplied into flingScale; because fling distance falls as flingScale rises (see
     * computeScrollDistance), a smaller factor gives longer flings.
     */
    private static double scrollFactor = 0.84;

    public SnappyLinearLayoutManager(Context context) {
        super(context);

        computeFlingScale(context, VERTICAL);
    }

    public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

        computeFlingScale(context, orientation);
    }

    private void computeFlingScale(Context context, int orientation) {
        // Each orientation gets a fling scale
        if (orientation == VERTICAL) {
            flingScale = 386.0885886511961 * context.getResources().getDisplayMetrics().ydpi * scrollFactor;
        } else {
            // A horizontal list's fling distance scales with the horizontal density.
            flingScale = 386.0885886511961 * context.getResources().getDisplayMetrics().xdpi * scrollFactor;
        }
    }

    @Override
    public int calculateScrollTarget(int velocityX, int velocityY) {

        int target = 0;
        // With no attached children there is no reference item, so position 0 is returned.
        if (getChildCount() == 0) {
            return 0;
        }

        if (getOrientation() == HORIZONTAL) {
            // The first attached child supplies the offset (its left or top edge), its size and
            // its adapter position.
            target = computeTargetPosition(velocityX, getChildAt(0).getLeft(), getChildAt(0).getWidth(), getPosition(getChildAt(0)));
        } else {
            target = computeTargetPosition(velocityY, getChildAt(0).getTop(), getChildAt(0).getHeight(), getPosition(getChildAt(0)));
        }

        return target;
    }

    private int computeTargetPosition(int velocity, int scrollPos, int childSize, int currPos) {

        double dist = computeScrollDistance(velocity);

        int target;

        // computeScrollDistance never returns a negative value, so the fling direction is put back
        // here; adding the first child's offset then measures the distance from that child's start
        // edge.
        dist = velocity > 0 ? dist : -dist;

        dist += scrollPos;

        // Dividing by the child size turns pixels into items, taking every item to be as large as
        // the first child. Example: currPos 5, offset −100, size 400, distance 900: forward gives
        // (int)(5 + 800/400 + 1) = 8; backward gives (int)max(5 − 1000/400 + 2, 0) = (int)4.5 = 4.
        // The max keeps a strong backward fling from going below 0.
        if (velocity < 0) {
            target = (int) Math.max((currPos + (dist / (double) childSize) + 2), 0);
        } else {
            target = (int) (currPos + (dist / (double) childSize) + 1);
        }

        return target;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        // Snapping to start lines up the target item's leading edge with the list's leading edge,
        // so the chosen position ends up as the first visible item.
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {

                    @Override
                    protected int getHorizontalSnapPreference() {
                        return SNAP_TO_START;
                    }

                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Direction comes from LinearLayoutManager, which compares the target with
                        // the first child's position.
                        return SnappyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }
                };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * With k = decelerationExponent (about 2.358), the result is friction × flingScale × (0.35|v|
     * ÷ (friction × flingScale))^(k/(k−1)), so distance grows as |v| to the power of about 1.736.
     * A velocity of 0 gives log(0) = −Infinity in computeDecelTime, and exp of that is 0, so the
     * distance is 0.
     */
    private double computeScrollDistance(double velocity) {
        double deceleration = computeDecelTime(velocity);

        return ViewConfiguration.getScrollFriction() * flingScale *
                Math.exp((decelerationExponent / (decelerationExponent - 1.0)) * deceleration);

    }

    /**
     * Log of 0.35|v| over friction × flingScale; computeScrollDistance is its only caller and
     * exponentiates it back.
     */
    private double computeDecelTime(double velocity) {
        return Math.log((0.35f * Math.abs(velocity)) / (ViewConfiguration.getScrollFriction() * flingScale));
    }

    @Override
    public int getSnapPosition() {
        if (getChildCount() == 0) {
            return 0;
        }

        View firstView = getChildAt(0);
        int position = getPosition(firstView);

        // The first child is the snap target unless more than half of it is off screen; for
        // example, width 400 and left −250 gives 250 > 200, so the next position is used. The half
        // uses integer division.
        if(getOrientation() == HORIZONTAL && Math.abs(firstView.getLeft()) > firstView.getMeasuredWidth() / 2) {
            position++;
        } else if(getOrientation() == VERTICAL && Math.abs(firstView.getTop()) > firstView.getMeasuredHeight() / 2) {
            position++;
        }

        return position;
    }
}
