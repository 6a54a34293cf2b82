// Stand-in for Google Mobile Ads' native ad base type. The stand-in ad service serves no native ads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** An image asset of a native ad. */
    public abstract static class Image {
        /** The image's drawable. */
        public abstract Drawable getDrawable();
    }
}
