/*
 * Wraps a NativeContentAdView. At construction it registers the view's children as the ad's asset
 * views. Later it fills them from a NativeContentAd and shows or hides the whole ad view.
 * NativeAdLoader calls bindAd after a successful load and hideAd after a failed one.
 */
package com.telvolix.ui.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.telvolix.ui.R;

import java.util.List;

public class NativeContentAdViewHolder extends AdViewHolderBase{

    public NativeContentAdView adView;

    /**
     * The view must contain the contentad_* ids. Each child is registered, so the ad view knows
     * which child shows which asset.
     */
    public NativeContentAdViewHolder(NativeContentAdView adView){
        this.adView = adView;
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
    }

    /**
     * The casts require headline, body, call-to-action and advertiser to be TextViews, and image
     * and logo to be ImageViews, all found by the constructor.
     */
    public void bindAd(NativeContentAd contentAd){

        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView)adView.getBodyView()).setText(contentAd.getBody());
        ((TextView)adView.getCallToActionView()).setText(contentAd.getCallToAction());
        ((TextView)adView.getAdvertiserView()).setText(contentAd.getAdvertiser());

        List<NativeAd.Image> images = contentAd.getImages();
        // Only the first image is shown. When there are no images, the ImageView keeps whatever
        // drawable it had before.
        if (images != null && images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = contentAd.getLogo();
        // The logo is optional. With no logo, the previous drawable stays.
        if (logoImage != null) {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
        }

        // The ad is attached only after its assets are filled. Making the view visible undoes any
        // earlier hideAd.
        adView.setNativeAd(contentAd);
        adView.setVisibility(View.VISIBLE);

    }

    public void hideAd(){
        // GONE also removes the ad view's space from the layout.
        adView.setVisibility(View.GONE);
    }
}
