// Stand-in for Google Mobile Ads' publisher ad request.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {
        /** Builds the request. */
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
