// Stand-in for Google Mobile Ads' listener.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** Ad left the application. */
    public void onAdLeftApplication() {
    }

    /** Ad opened. */
    public void onAdOpened() {
    }

    /** Ad loaded. */
    public void onAdLoaded() {
    }
}
