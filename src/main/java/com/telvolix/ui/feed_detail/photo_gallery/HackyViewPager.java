/*
 * Every touch passes a lock check before ViewPager's own handling. The flag is the only state:
 * callers set it through setLocked and read it through isLocked.
 */
package com.telvolix.ui.feed_detail.photo_gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager for zoomable pages. While locked it ignores swipes, so a zoomed page can be panned. The
 * pointer-index errors that pinch zooming can raise inside ViewPager are swallowed.
 */
public class HackyViewPager extends ViewPager {

    private boolean isLocked;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked the pager never intercepts, so the whole gesture goes to the child page.
        if (isLocked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits: while locked, super.onTouchEvent is never called, so the pager
        // does not track the drag at all.
        return !isLocked && super.onTouchEvent(ev);
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
}
