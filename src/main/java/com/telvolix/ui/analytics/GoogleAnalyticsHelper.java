/*
 * Holds one process-wide Google Analytics tracker and sends events through it. init creates the
 * tracker the first time it runs, and sendEvent silently drops events until then.
 */
package com.telvolix.ui.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.telvolix.ui.R;

public class GoogleAnalyticsHelper {

    private static Tracker tracker;


    /**
     * This method init GoogleAnalytics tracker
     */
    public static void init(Context context) {
        setupTracker(context);
    }

    private static void setupTracker(Context context) {
        // Later init calls keep the first tracker, so the property id is read from resources only
        // once per process.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            analytics.getLogger().setLogLevel(0);
            tracker = analytics.newTracker(context.getString(R.string.google_analytics_property_id));
            tracker.enableExceptionReporting(true);
            // Besides using the property id from resources, the tracker reports uncaught
            // exceptions and collects the advertising id.
            tracker.enableAdvertisingIdCollection(true);
        }
    }


    /**
     * This method logs custom events
     */
    public static void sendEvent(String category, String
            eventAction, String eventLabel) {
        // Events sent before init are discarded, not queued for later.
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(eventAction)
                    .setLabel(eventLabel)
                    .build());
        }
    }
}
