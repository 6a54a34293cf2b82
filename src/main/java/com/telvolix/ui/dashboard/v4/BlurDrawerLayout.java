/*
 * DrawerLayout that, when inflated from XML, builds a BlurActionBarDrawerToggle from its styled
 * attributes and registers it as the drawer listener. Only the attribute-set constructor creates
 * the toggle, so after either of the other two getBlurActionBarDrawerToggle returns null.
 */
package com.telvolix.ui.dashboard.v4;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

import com.telvolix.ui.R;

/**
 * Drawer layout for use with the {@link BlurActionBarDrawerToggle}.
 */
public class BlurDrawerLayout extends DrawerLayout {

    private BlurActionBarDrawerToggle blurToggle;
    private NavigationView navigationView;

    public BlurDrawerLayout(Context context) {
        super(context);
    }

    public BlurDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indexes read below are positions in the R.styleable.BlurDrawerLayout array. When an
        // attribute is absent, the second argument of each getter is returned.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BlurDrawerLayout,0,0);

        try {
            int drawerUpImage = a.getResourceId(R.styleable.BlurDrawerLayout_drawerUpImage, 0);
            int openDrawerContentDescRes = a.getResourceId(R.styleable.BlurDrawerLayout_openDrawerContentDescRes, 0);
            int closeDrawerContentDescRes = a.getResourceId(R.styleable.BlurDrawerLayout_closeDrawerContentDescRes, 0);
            int blurRadius = a.getInteger(R.styleable.BlurDrawerLayout_blurRadius, BlurActionBarDrawerToggle.defaultBlurRadius);
            float downScaleFactor = a.getFloat(R.styleable.BlurDrawerLayout_downScaleFactor, BlurActionBarDrawerToggle.defaultDownScaleFactor);
            // The inflating context must be an Activity, or this cast throws ClassCastException.
            blurToggle = new BlurActionBarDrawerToggle((Activity) context, this, drawerUpImage, openDrawerContentDescRes, closeDrawerContentDescRes);
            // Both setters clamp values below 1 to 1, so an XML blurRadius of 0 becomes 1.
            blurToggle.setBlurRadius(blurRadius);
            blurToggle.setDownScaleFactor(downScaleFactor);
            // Registers the toggle so DrawerLayout reports slide, close and state changes to it.
            setDrawerListener(blurToggle);

            // Posted to the view's message queue so syncState runs after the constructor returns
            // rather than during inflation.
            post(new Runnable() {
                @Override
                public void run() {
                    blurToggle.syncState();
                }
            });
        } finally {
            // Recycled in finally so the TypedArray is returned even when building the toggle
            // throws.
            a.recycle();
        }

    }

    public BlurDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlurActionBarDrawerToggle getBlurActionBarDrawerToggle() {
        return blurToggle;
    }

    public void setNavigationView(NavigationView navigationView) {
        this.navigationView =navigationView;
    }
}
