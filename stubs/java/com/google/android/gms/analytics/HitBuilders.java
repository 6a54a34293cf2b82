// Stand-in for Google Analytics' hit builders.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields are kept under hit keys; build adds the event type and returns a copy.
 */
public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        /** Category. */
        public EventBuilder setCategory(String category) {
            hit.put("&ec", category);
            return this;
        }

        /** Action. */
        public EventBuilder setAction(String action) {
            hit.put("&ea", action);
            return this;
        }

        /** Label. */
        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        /** Builds the hit. */
        public Map<String, String> build() {
            hit.put("&t", "event");
            return new HashMap<>(hit);
        }
    }
}
