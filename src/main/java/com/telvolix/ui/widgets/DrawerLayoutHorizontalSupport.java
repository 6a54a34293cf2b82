/*
 * A DrawerLayout that stops intercepting touches that land inside the registered navigation view
 * while that drawer is open, so the drawer's own content handles them. The navigation view must be
 * registered through set or setNavigationView before touches arrive, because the hit test reads
 * its bounds.
 */
package com.telvolix.ui.widgets;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DrawerLayoutHorizontalSupport extends DrawerLayout {

    private NavigationView navigationView;
    private RecyclerView recyclerView;

    public DrawerLayoutHorizontalSupport(Context context) {
        super(context);
    }

    public DrawerLayoutHorizontalSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayoutHorizontalSupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch inside navigationView while its drawer is open is not intercepted, so the
        // drawer's children receive it.
        if (isTouchInNavigationView(ev) && isDrawerOpen(navigationView)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isTouchInNavigationView(MotionEvent ev) {
        // Edges count as inside; the view's edges are in this layout's coordinates, as are the
        // event's.
        return ev.getX() >= navigationView.getLeft() && ev.getX() <= navigationView.getRight() && ev.getY() >= navigationView.getTop() && ev.getY() <= navigationView.getBottom();
    }

    /**
     * Either setter must run before the first touch, or the hit test reads a null navigationView.
     */
    public void set(NavigationView navigationView, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.navigationView = navigationView;
    }

    public void setNavigationView(final NavigationView navigationView) {
        this.navigationView = navigationView;
    }

}
