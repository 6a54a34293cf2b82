package com.telvolix.ui.analytics;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.Map;

import org.json.JSONObject;

/**
 * Created on the first getInstance call and kept for the life of the process.
 */
public class AnalyticsTracker {
    private Context context;
    private static AnalyticsTracker instance;


    private AnalyticsTracker() {

    }

    /**
     * Method to get singleton instance of {@link AnalyticsTracker}
     *
     * @return AnalyticsTracker instance
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }

        return instance;
    }

    /**
     * This method init Google Analytics
     */
    public void initialize(Context appContext) {
        this.context = appContext;
        GoogleAnalyticsHelper.init(appContext);
    }
    /**
     * Log event using google analytics; without event data it is also logged to flurry
     *
     * @param category   Type of event
     * @param eventName  Event name
     * @param screenName Label used when no event data is given
     * @param eventData  Event data, sent as JSON label when present
     */
    public void logEvent(String category, String eventName, String screenName, Map<String, String> eventData) {

        // With event data, the label is the map as JSON, for example {"id":"7"}, and Flurry is not
        // called. Without it, Flurry gets only the event name and the label is the screen name.
        if (eventData != null) {
            GoogleAnalyticsHelper.sendEvent(category, eventName, toJson(eventData));

        } else {
            FlurryAgent.logEvent(eventName);
            GoogleAnalyticsHelper.sendEvent(category, eventName, screenName);
        }
    }

    /**
     * This method log screen name using google analytics
     *
     * @param screenName screen name to be logged
     * @param params     not used
     */
    public void logScreen(String screenName, Map<String, String> params) {
            // params is ignored. The screen is sent as an event whose category, action and label
            // are all the screen name.
            GoogleAnalyticsHelper.sendEvent(screenName, screenName, screenName);

    }

    /**
     * Returns null for a null map. For example, {a=1} becomes {"a":"1"}.
     */
    private static String toJson(final Map<String, String> map) {
        String json = null;
        if (map != null) {
            json = new JSONObject(map).toString();
        }

        return json;
    }
}
