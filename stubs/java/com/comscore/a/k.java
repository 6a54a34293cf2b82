// Stand-in for comScore's audience measurement, under the short names the app calls: it keeps the
// settings and whether an activity is in front, and sends nothing.
package com.comscore.a;

import android.content.Context;

public class k {
    private static Context context;
    private static String customerC2;
    private static String publisherSecret;
    private static boolean inForeground;

    /** Sets the application context. */
    public static void a(Context appContext) {
        context = appContext;
    }

    /** Sets the customer C2 value. */
    public static void a(String c2) {
        customerC2 = c2;
    }

    /** Sets the publisher secret. */
    public static void b(String secret) {
        publisherSecret = secret;
    }

    /** An activity came to the front. */
    public static void a() {
        inForeground = true;
    }

    /** An activity left the front. */
    public static void b() {
        inForeground = false;
    }
}
