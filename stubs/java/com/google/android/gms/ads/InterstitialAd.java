// Stand-in for Google Mobile Ads' full-screen (interstitial) ad. The ad service is not rebuilt:
// every load ends in onAdFailedToLoad(ERROR_CODE_NO_FILL), posted to the main thread, so isLoaded()
// stays false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    /** No ad is requested from the service, so neither the context nor the ad unit id is kept. */
    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped, and loadAd never checks for one; the SDK throws IllegalStateException
     * without it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** No ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded, nothing happens. */
    public void show() {
    }
}
