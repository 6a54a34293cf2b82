/*
 * Lets SnappyRecyclerView ask its layout manager for fling and snap target positions.
 */
package com.telvolix.ui.dashboard.snappy_recycler;

public interface SnappyScrollCalculator {
    public int calculateScrollTarget(int velocityX, int velocityY);

    public int getSnapPosition();
}
