// Stand-in for comScore's audience measurement: it keeps the
// settings and whether an activity is in front, and sends nothing.
package com.comscore.analytics;

import android.content.Context;

public class comScore {
    private static Context context;
    private static String customerC2;
    private static String publisherSecret;
    private static boolean inForeground;

    /** Sets the application context. */
    public static void setAppContext(Context appContext) {
        context = appContext;
    }

    /** Sets the customer C2 value. */
    public static void setCustomerC2(String c2) {
        customerC2 = c2;
    }

    /** Sets the publisher secret. */
    public static void setPublisherSecret(String secret) {
        publisherSecret = secret;
    }

    /** An activity came to the front. */
    public static void onEnterForeground() {
        inForeground = true;
    }

    /** An activity left the front. */
    public static void onExitForeground() {
        inForeground = false;
    }
}
