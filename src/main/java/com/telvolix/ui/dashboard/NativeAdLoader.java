/*
 * Loads one native content ad for a single ad unit and binds it to the view holder passed to the
 * most recent loadAd call. The first successful load is kept in nativeContentAd, and later calls
 * bind it directly without a new request. A failed load hides the current holder's ad. The body of
 * loadAd runs under a private lock.
 */
package com.telvolix.ui.dashboard;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;

public class NativeAdLoader  {

    private final Object lock = new Object();
    /**
     * The most recent target. The callbacks read this field when they fire, so a holder passed
     * while a request is in flight receives that request's result.
     */
    private NativeContentAdViewHolder viewHolder;
    private AdLoader adLoader;
    private String adUnitId;

    public NativeAdLoader(String adUnitId){
        this.adUnitId = adUnitId;
    }

    private NativeContentAd nativeContentAd;

    public void loadAd(Context context, NativeContentAdViewHolder viewHolder) {
        synchronized (lock) {
            this.viewHolder = viewHolder;

            // While a request is in flight, only the target holder is swapped and no second
            // request is sent.
            if (adLoader != null && adLoader.isLoading()) {
                return;
            }

            if (nativeContentAd != null) {
                this.viewHolder.bindAd(nativeContentAd);
                return;
            }

            NativeContentAd.OnContentAdLoadedListener contentAdListener = new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    NativeAdLoader.this.nativeContentAd = nativeContentAd;
                    NativeAdLoader.this.viewHolder.bindAd(NativeAdLoader.this.nativeContentAd);
                }
            };

            // The loader is built once, with the first call's context and listener. Later
            // listeners are never attached, but the first one writes through NativeAdLoader.this,
            // so it still reaches the current holder.
            if (adLoader == null) {
                adLoader = new AdLoader.Builder(context, adUnitId)
                        .forContentAd(contentAdListener)
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                NativeAdLoader.this.viewHolder.hideAd();
                            }
                        })
                        .build();
            }
            adLoader.loadAd(new PublisherAdRequest.Builder().build());
        }
    }
}
