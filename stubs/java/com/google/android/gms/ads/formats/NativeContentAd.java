// Stand-in for Google Mobile Ads' native content ad: the assets the app reads, under the short
// names it calls. The stand-in ad service serves no native ads, so none is ever made.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {

    /** Headline. */
    public abstract CharSequence b();

    /** Images. */
    public abstract List<NativeAd.Image> c();

    /** Body text. */
    public abstract CharSequence d();

    /** Logo. */
    public abstract NativeAd.Image e();

    /** Call to action. */
    public abstract CharSequence f();

    /** Advertiser. */
    public abstract CharSequence g();

    /** Told when a content ad has loaded. */
    public interface OnContentAdLoadedListener {
        void a(NativeContentAd ad);
    }
}
