// Stand-in for the YouTube player API's initialisation result. The stand-in player fails only
// for a missing developer key.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID;

    /** Whether the user can fix it (e.g. by updating the YouTube app); never for a bad key. */
    public boolean isUserRecoverableError() {
        return false;
    }

    /** A dialog telling the user about the error. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("YouTube player: " + this).create();
    }
}
