/*
 * Softens a bitmap with a two-pass box blur. Pixels are read into an int array, averaged along
 * rows into a scratch array, then averaged along columns back into the first array and written to
 * the bitmap. Both passes use one helper that walks the array with strides.
 */
package com.telvolix.ui.dashboard.v4;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur of a bitmap, one horizontal and one vertical pass of the given radius.
 */
public class BlurUtil {

    /**
     * Returns the blurred bitmap: the same one when canReuseInBitmap is true, else a copy (the
     * input is left as it was). context is not needed by this software blur.
     */
    public static Bitmap blur(Context context, Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        // Row pass: h lines of w pixels lying side by side (step 1), each line starting w entries
        // after the last.
        boxBlur(pixels, pass, w, h, 1, w, radius);
        // Column pass: the arrays swap roles, so the result lands back in pixels. Each line is h
        // pixels spaced w apart, and lines start 1 apart.
        boxBlur(pass, pixels, h, w, w, 1, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction: lines of length
     * len, step apart inside a line and lineStep apart between lines.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at both ends, so edge pixels average fewer samples. With
                // radius 2, i = 0 uses k = 0..2, three samples instead of five.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[start + k * step];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel is divided by its own sample count and truncated, then packed back
                // as ARGB.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
