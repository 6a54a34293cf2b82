// Stand-in for Google Mobile Ads' publisher ad request. The short name is the one the app calls.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    public static class Builder {
        /** Builds the request. */
        public PublisherAdRequest a() {
            return new PublisherAdRequest();
        }
    }
}
