/*
 * Two one-line screen helpers: a short toast with the checkpoint text, and hiding the window's
 * spinning progress indicator.
 */
package com.telvolix.ui.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.telvolix.ui.R;

public class UiHelper {

    /**
     * Shown once the reader has scrolled a fixed number of dashboard items.
     */
    public static void showCheckpointPrompt(Context context) {
        Toast.makeText(context, R.string.checkpoint_prompt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the window's indeterminate loading indicator once a screen's content has arrived.
     */
    @SuppressWarnings("deprecation")
    public static void hideLoading(Activity activity) {
        // This has a visible effect only if the activity requested the indeterminate progress
        // window feature before setting its content.
        activity.setProgressBarIndeterminateVisibility(false);
    }
}
