/*
 * Writes debug and verbose log lines only when the isProduction boolean resource is false. The
 * flag is read again through the application context on every call rather than cached.
 */
package com.telvolix.ui.util;

import android.util.Log;

import com.telvolix.ui.NixonApplication;
import com.telvolix.ui.R;

public class DebugLog {

    public static void debug(String tag, String message) {
        if (!NixonApplication.getAppContext().getResources().getBoolean(R.bool.isProduction))
            Log.d(tag, message);
    }

    public static void verbose(String tag, String message) {
        if (!NixonApplication.getAppContext().getResources().getBoolean(R.bool.isProduction))
            Log.v(tag, message);
    }
}
