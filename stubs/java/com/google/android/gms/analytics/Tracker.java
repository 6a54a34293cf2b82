// Stand-in for a Google Analytics tracker: it keeps the hits sent to it and sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Enables exception reporting. */
    public void enableExceptionReporting(boolean enabled) {
        // Only a flag: the library's tracker installs an uncaught-exception handler, and this one
        // installs none.
        exceptionReporting = enabled;
    }

    /** Enables advertising id collection. */
    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /** Sends a hit. */
    public void send(Map<String, String> hit) {
        hits.add(hit);
    }
}
