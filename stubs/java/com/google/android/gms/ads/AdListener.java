// Stand-in for Google Mobile Ads' listener; the short names are those the app overrides.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** Ad left the application. */
    public void b() {
    }

    /** Ad opened. */
    public void d() {
    }

    /** Ad loaded. */
    public void a() {
    }
}
