// Stand-in for Google Play services' availability check. Here the Play services the app uses (the
// push service) are the stand-ins beside this file, so they are always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Whether the user can fix the error (e.g. by installing Play services). */
    public boolean isUserResolvableError(int errorCode) {
        // Only SERVICE_MISSING counts here; the library also counts update-required, disabled and
        // invalid Play services.
        return errorCode == ConnectionResult.SERVICE_MISSING;
    }

    /** A dialog telling the user about the error. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ").")
                .create();
    }
}
