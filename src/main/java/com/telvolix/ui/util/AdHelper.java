/*
 * Builds an ad request with no options set on the builder and asks the given banner view to load
 * it, then attaches a listener whose callbacks only pass through to the base AdListener. The
 * context argument is never read.
 */
package com.telvolix.ui.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdHelper {

    public static void loadAd(Context context, AdView adView) {
        final AdRequest adRequest =
                new AdRequest.Builder().build();
        // Loading starts before the listener below is attached.
        adView.loadAd(adRequest);


        // Each override only calls super, so load, open, close, failure and leave-app events get
        // no handling of their own here.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }
}
