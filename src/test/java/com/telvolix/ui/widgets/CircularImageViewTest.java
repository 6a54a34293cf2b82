/*
 * Checks CircularImageView's measuring and drawing on a bare view. Wrap-content measuring follows
 * the drawable's intrinsic size, exact measuring takes the given 200 px, and drawing a drawable
 * with no intrinsic size must complete.
 */
package com.telvolix.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image view drawn as a circle inside a border ring. */
@RunWith(RobolectricTestRunner.class)
public class CircularImageViewTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own view.
     */
    private final CircularImageView view = new CircularImageView(RuntimeEnvironment.getApplication());

    private void measure(int widthMode, int heightMode) {
        view.measure(MeasureSpec.makeMeasureSpec(200, widthMode), MeasureSpec.makeMeasureSpec(200, heightMode));
    }

    @Test
    public void measuresToItsImageOrToTheExactSize() {
        view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888)));
        // The sizes are read back from the drawable because BitmapDrawable scales the 60 by 80
        // bitmap to the screen density.
        int width = view.getDrawable().getIntrinsicWidth();
        int height = view.getDrawable().getIntrinsicHeight();
        // wrap content, measured twice as layouts do
        for (int pass = 0; pass < 2; pass++) {
            measure(MeasureSpec.AT_MOST, MeasureSpec.AT_MOST);
            // The second pass must give the same size, so nothing left from the first measure may
            // grow it.
            assertEquals(width, view.getMeasuredWidth());
            assertEquals(height, view.getMeasuredHeight());
        }
        measure(MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(200, view.getMeasuredHeight());
    }

    @Test
    public void drawsAColourImage() {
        view.setImageDrawable(new ColorDrawable(Color.RED));
        measure(MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
        view.layout(0, 0, 200, 200);
        // A ColorDrawable has no intrinsic size; the test passes if drawing into the 200 by 200
        // bitmap throws nothing.
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }
}
