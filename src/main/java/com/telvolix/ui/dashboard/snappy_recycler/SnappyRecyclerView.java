/*
 * A RecyclerView that, when its layout manager implements SnappyScrollCalculator, replaces free
 * flings with a smooth scroll to a computed item and snaps to the nearest item when a touch ends
 * without a fling. With any other layout manager it flings and scrolls like a plain RecyclerView.
 */
package com.telvolix.ui.dashboard.snappy_recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SnappyRecyclerView extends RecyclerView {

    public SnappyRecyclerView(Context context) {
        super(context);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean flinging;

        LayoutManager layout = getLayoutManager();

        if (layout instanceof SnappyScrollCalculator) {
            // The fling is consumed: the velocity only picks the target position, and returning
            // true reports it as handled.
            super.smoothScrollToPosition(((SnappyScrollCalculator) getLayoutManager()).calculateScrollTarget(velocityX, velocityY));
            flinging = true;

        } else {
            flinging = super.fling(velocityX, velocityY);
        }

        return flinging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean ret = super.onTouchEvent(e);
        LayoutManager layout = getLayoutManager();

        if (layout instanceof SnappyScrollCalculator) {
            // super.onTouchEvent runs first, so a fling it starts has already made the state
            // non-idle; only a lift or cancel that leaves the list idle triggers the snap to the
            // nearest item.
            if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    this.smoothScrollToPosition(((SnappyScrollCalculator) layout).getSnapPosition());
                }
            }
        }

        return ret;
    }
}
