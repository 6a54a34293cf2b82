/*
 * Stores poll data through ContentCache under the poll_data key. It also checks whether a given
 * key is present in the stored JSON object.
 */
package com.telvolix.ui.models;

import android.content.Context;

import com.telvolix.ui.store.ContentCache;

import org.json.JSONException;
import org.json.JSONObject;

public class PollDataHandler extends ContentCache  {
    private static JSONObject mJsonObject;

    public static void addPollData(Context context, String pollData) {
        addContent(context, pollData, true, "poll_data");
    }

    public static boolean isPollAttempted(String pollData, Context context){
        boolean ispollAttempted = false;

        mJsonObject = getContent(context, "poll_data");
        if(mJsonObject != null) {
            try {
                // JSONObject.get throws JSONException for a missing key, so reaching the next line
                // means the key is present. A null cached object also counts as not attempted.
                mJsonObject.get(pollData);
                ispollAttempted = true;
            } catch (JSONException e) {
                ispollAttempted = false;
            }
        }

        return ispollAttempted;
    }
}
