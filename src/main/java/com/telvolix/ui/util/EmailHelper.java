/*
 * Opens a chooser for apps that handle a mailto URI addressed to emailTo, passing the subject as
 * an extra and dialogTitle as the chooser title. ACTION_SENDTO with the mailto scheme restricts
 * matches to apps that handle that scheme.
 */
package com.telvolix.ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EmailHelper {

    public static void sendEmail(Context context, String emailTo, String emailSubject, String dialogTitle) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", emailTo, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        context.startActivity(Intent.createChooser(emailIntent, dialogTitle));
    }

}
