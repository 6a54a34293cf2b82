/*
 * Checks the dialog helper's static methods on bare Robolectric activities. The progress dialog is
 * kept once and reused until dismissed, and the single-action dialog shows its message and closes
 * before running its listener.
 */
package com.telvolix.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.telvolix.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    @Test
    public void progressDialogIsShownOnceUntilDismissed() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DialogHelper.showProgressDialog(activity, true);
        Dialog first = ShadowDialog.getLatestDialog();
        DialogHelper.showProgressDialog(activity, true);
        // A second show while the first dialog is still up reuses that dialog instead of adding
        // one.
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        DialogHelper.dismissProgressDialog();
        assertFalse(first.isShowing());
        // After a dismiss, showing again builds a new dialog.
        DialogHelper.showProgressDialog(activity, true);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        // The helper holds the progress dialog across calls, so it is dismissed here rather than
        // left showing.
        DialogHelper.dismissProgressDialog();
    }

    @Test
    public void singleActionDialogClosesBeforeItsAction() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Sets the app's theme first, since an activity from setupActivity otherwise runs with the
        // platform default.
        activity.setTheme(R.style.AppTheme);
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals, but it may change an element.
        final boolean[] closedFirst = {false};
        DialogHelper.showSingleActionDialog(activity, null, "Code incomplete", new DialogHelper.ActionListener() {
            @Override
            public void onAction() {
                // Records, at the moment the action runs, whether the latest dialog had already
                // closed.
                closedFirst[0] = !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Code incomplete", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        dialog.findViewById(R.id.txtOk).performClick();
        assertTrue(closedFirst[0]);
    }
}
