// Stand-in for Google Analytics: trackers keep their hits in memory and send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The logger. */
    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public static class Logger {
        private int logLevel;

        /** Sets the log level. */
        public void setLogLevel(int logLevel) {
            // The level is only stored; nothing here is logged at any level.
            this.logLevel = logLevel;
        }
    }
}
