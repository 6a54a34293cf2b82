/*
 * Blurs a snapshot of the drawer layout while the navigation drawer opens and clears it once the
 * drawer settles closed. onDrawerSlide calls blurAndShow, which captures the whole DrawerLayout,
 * shrinks it by downScaleFactor, blurs it with blurRadius and shows it in
 * DashBoardActivity.blurryImage. The canBlur flag allows one capture per open cycle, and
 * onDrawerClosed and clearBlur set it again. The blurred frame sits in a static field shared by
 * all instances.
 */
package com.telvolix.ui.dashboard.v4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.telvolix.ui.dashboard.DashBoardActivity;

/**
 * ActionBarDrawerToggle that blurs activity contents
 */
public class BlurActionBarDrawerToggle extends ActionBarDrawerToggle {
    /**
     * Fallbacks used by BlurDrawerLayout and by the field initializers below when nothing else is
     * set.
     */
    public static int defaultBlurRadius = 5;
    public static float defaultDownScaleFactor = 5;
    private int blurRadius = defaultBlurRadius;
    private float downScaleFactor = defaultDownScaleFactor;
    private boolean canBlur = true;
    /**
     * True while the last slide offset was nonzero; onDrawerStateChanged clears the blur only when
     * the drawer is idle at offset 0.
     */
    private boolean isSliding = false;
    private Context context;

    static Bitmap blurredBitmap;
    // You can attach any view if you want snapshot of your specific view.
    private DrawerLayout drawerLayout;

    public BlurActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.context = activity.getBaseContext();
        this.drawerLayout = drawerLayout;
        init();
    }

    private void init() {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        if(slideOffset == 0){
            isSliding = false;
        }else {
            isSliding = true;
        }
        // Runs on every slide event, but canBlur makes all except the first call of a cycle return
        // at once.
        blurAndShow();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        canBlur = true;
        if(DashBoardActivity.infoView.getVisibility() == View.VISIBLE){
            DashBoardActivity.infoView.setVisibility(View.GONE);
        }
        if(DashBoardActivity.settingView.getVisibility() == View.VISIBLE){
            DashBoardActivity.settingView.setVisibility(View.GONE);
        }

        DashBoardActivity.blurryImage.setVisibility(View.GONE);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
        if (newState == DrawerLayout.STATE_IDLE && !isSliding) {
            clearBlur();
        }
        }

    private void blurAndShow() {
        if (canBlur) {

            // Cleared before the try, so a capture that throws is not retried on every later slide
            // event.
            canBlur = false;
            try {
                // A view with zero width or height makes Bitmap.createBitmap throw; the catch
                // swallows it and nothing is shown.
                blurredBitmap = captureView(drawerLayout);
                blurredBitmap = scaleBitmap(blurredBitmap);
                blurredBitmap = BlurUtil.blur(context, blurredBitmap, blurRadius, false);
                DashBoardActivity.blurryImage.setVisibility(View.VISIBLE);
                DashBoardActivity.blurryImage.setImageBitmap(getBlurredBitmap());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap getBlurredBitmap() {
        return blurredBitmap;
    }

    public void setBlurRadius(int radius) {
        // A radius of 0 or -3 is stored as 1.
        this.blurRadius = radius < 1 ? 1 : radius;
    }

    public void setDownScaleFactor(float downScaleFactor) {
        // Kept at 1 or more so scaleBitmap never enlarges or divides by zero: 0.5 is stored as 1.
        this.downScaleFactor = downScaleFactor < 1 ? 1 : downScaleFactor;
    }



    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        // For example, 1080x1920 with factor 5 becomes 216x384. The int cast truncates.
        int width = (int) (bitmap.getWidth() / downScaleFactor);
        int height = (int) (bitmap.getHeight() / downScaleFactor);
        // A side that truncates to 0 makes createScaledBitmap throw into blurAndShow's catch;
        // false skips bilinear filtering.
        return Bitmap.createScaledBitmap(bitmap, width, height, false);

    }

    private void clearBlur() {
        Drawable drawable = DashBoardActivity.blurryImage.getDrawable();
        // Only a BitmapDrawable holding a bitmap is cleared, but the gate reopens in every case.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null) {
                DashBoardActivity.blurryImage.setImageBitmap(null);
            }
        }
        canBlur = true;
    }

}
