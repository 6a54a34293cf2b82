// Stand-in for Google Mobile Ads' native ad loader. The ad service is not rebuilt: every load ends
// in the AdListener's onAdFailedToLoad(ERROR_CODE_NO_FILL), posted to the main thread; no native ad
// is ever handed to the content-ad listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Whether a request is still under way. */
    public boolean isLoading() {
        return loading;
    }

    /** Loads an ad for the request. */
    public void loadAd(PublisherAdRequest request) {
        // The request is not read, unlike in the SDK.
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        private AdListener adListener;

        /**
         * Context and ad unit id are dropped; the SDK's builder needs them to request ads.
         */
        public Builder(Context context, String adUnitId) {
        }

        /** Sets the listener for content ads; none is served, so it is not kept. */
        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        /** Sets the listener for load events. */
        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /** Builds the loader. */
        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
