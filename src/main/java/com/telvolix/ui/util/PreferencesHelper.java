/*
 * Reads and writes typed values in the app's default SharedPreferences and layers fixed keys on
 * top for theme, text size, push token, device id and notification settings. Each put builds its
 * own editor and calls commit, which writes synchronously and returns whether the write succeeded;
 * the save helpers drop that result. Getters return the caller's default when a key is absent.
 */
package com.telvolix.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class PreferencesHelper {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int pValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, pValue);
        // commit blocks the calling thread until the value is written and reports success as the
        // return value.
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean pValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, pValue);
        return editor.commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String pValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, pValue);
        return editor.commit();
    }

    public static boolean putStringSet(Context context, String key, Set<String> pValue) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putStringSet(key, pValue);
        return editor.commit();
    }

    /**
     * Under SharedPreferences rules the returned set must not be modified; copy it before changing
     * it.
     */
    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        return getPreferences(context).getStringSet(key, defaultValue);
    }

    public static AppTheme getAppTheme(Context context) {
        // The theme is stored by enum name. With nothing stored, the default Blue yields
        // AppTheme.Blue; a stored string that names no constant, such as Green, makes valueOf
        // throw IllegalArgumentException.
        return AppTheme.valueOf(PreferencesHelper.getString(context, "app_theme", AppTheme.Blue.name()));
    }

    public static int getTextSize(Context context) {
        // Returns -1 when no size was saved, so callers can tell an unset value from a real size.
        return PreferencesHelper.getInt(context, "sp_text_size", -1);
    }

    public static void saveGcmToken(Context context, String token) {
        putString(context, "sp_gcm_token", token);
    }

    public static void saveSubscriptionState(Context context, boolean isSubscribedToNotifications) {
        putBoolean(context, "sp_is_subscribed_to_notifications", isSubscribedToNotifications);
    }

    public static void saveGcmDeviceId(Context context, String deviceId) {
        putString(context, "sp_gcm_device_id", deviceId);
    }

    public static String getGcmDeviceId(Context context) {
        // Returns null when no device id has been saved.
        return getString(context, "sp_gcm_device_id", null);
    }

    public static void saveShowNotificationCategories(Context context, boolean showNotificationCategories) {
        // Stored under sp_show_notifications_enabled, which any reader has to use.
        putBoolean(context, "sp_show_notifications_enabled", showNotificationCategories);
    }
}
