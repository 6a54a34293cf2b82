/*
 * Stores key/value pairs inside one JSON object, saved as a single string preference per prefKey.
 * Each write reads the whole object, adds or replaces one key, and writes the whole string back.
 * The static mJsonObject is scratch space that each method reloads from preferences; it is not a
 * live cache.
 */
package com.telvolix.ui.store;

import android.content.Context;

import com.telvolix.ui.util.PreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentCache {

    private static JSONObject mJsonObject;

    /**
     * put replaces any existing value under key. A missing or unparsable stored string starts a
     * fresh object, and the next save overwrites the old text.
     */
    protected static void addContent(Context context, String key, String response, String prefKey) {
        mJsonObject = getContent(context, prefKey);

        if (mJsonObject == null) {
            mJsonObject = new JSONObject();
        }

        try {
            mJsonObject.put(key, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PreferencesHelper.putString(context, prefKey, mJsonObject.toString());
    }

    /**
     * Same as the String overload, but stores a JSON boolean.
     */
    protected static void addContent(Context context, String key, boolean response, String prefKey) {
        mJsonObject = getContent(context, prefKey);

        if (mJsonObject == null) {
            mJsonObject = new JSONObject();
        }

        try {
            mJsonObject.put(key, response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PreferencesHelper.putString(context, prefKey, mJsonObject.toString());
    }

    /**
     * A stored value that fails to parse, including the empty default when prefKey was never
     * written, yields null rather than an empty object.
     */
    protected static JSONObject getContent(Context context, String prefKey) {
        JSONObject content = null;

        try {
            content = new JSONObject(PreferencesHelper.getString(context, prefKey, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * get throws JSONException for an absent key, so isCached becomes true only when contentKey
     * exists.
     */
    protected static boolean isContentCached(Context context, String contentKey, String prefKey) {

        boolean isCached = false;

        mJsonObject = getContent(context, prefKey);

        if (mJsonObject != null) {
            try {
                mJsonObject.get(contentKey);
                isCached = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return isCached;
    }
}
