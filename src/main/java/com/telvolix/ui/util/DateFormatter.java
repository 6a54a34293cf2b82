/*
 * Converts the API's UTC timestamps to Date and turns Dates into text for the screen. parseDate
 * feeds formatDate and formatRelativeTime, and all three accept null, so a missing or unreadable
 * date shows as an empty string instead of failing.
 */
package com.telvolix.ui.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates from the API are ISO 8601 UTC strings such as "2017-05-01T10:20:30.000Z".
 */
public class DateFormatter {

    /**
     * Returns null for a null string or one that does not match the API's format.
     */
    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        // A new formatter is built on each call because SimpleDateFormat can't be shared between
        // threads. The quoted Z is matched as a plain letter, not read as a zone, and a string
        // without the milliseconds fails and gives null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Needed because the Z carries no zone: without this, "10:20:30" would be read in the
        // device's local time.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date in the device's medium date format, for example "May 1, 2017"; "" for null.
     */
    public static String formatDate(Date date, Context context) {
        if (date == null) {
            return "";
        }
        return android.text.format.DateFormat.getMediumDateFormat(context).format(date);
    }

    /**
     * The time from now, for example "5 minutes ago" or "2 days ago"; "" for null.
     */
    public static String formatRelativeTime(Date date, Context context) {
        if (date == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
