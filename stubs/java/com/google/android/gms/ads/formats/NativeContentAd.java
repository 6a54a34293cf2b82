// Stand-in for Google Mobile Ads' native content ad: the assets the app reads. The stand-in ad
// service serves no native ads, so none is ever made.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {

    /** Headline. */
    public abstract CharSequence getHeadline();

    /** Images. */
    public abstract List<NativeAd.Image> getImages();

    /** Body text. */
    public abstract CharSequence getBody();

    /** Logo. */
    public abstract NativeAd.Image getLogo();

    /** Call to action. */
    public abstract CharSequence getCallToAction();

    /** Advertiser. */
    public abstract CharSequence getAdvertiser();

    /** Told when a content ad has loaded. */
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
