// Stand-in for Facebook Login (a sign-in service the app's FacebookActivity uses). The service
// can't be had here. logIn shows the service's own sign-in dialog: the user types the email of
// their Facebook account and taps "Continue" (or "Cancel", or goes back). On Continue with an email
// the stand-in issues an access token and hands it to the callback; otherwise the sign-in is
// cancelled. Callbacks run on the main thread.
//
// Token shape (the stand-in news server's socialLogin reads the email from it):
//     "fb:" + email + ":" + serial        e.g. "fb:reader@telvolix.test:1"
// i.e. the email is the text between the first ':' and the last ':'.
package com.facebook.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private int issued;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Asks the user to sign in to Facebook in activity, then tells callback. */
    public void logIn(Activity activity, final Callback callback) {
        // Unlike the real LoginManager, which takes permissions and reports through a
        // CallbackManager fed from onActivityResult, this logIn takes the callback itself and
        // answers from its own dialog.
        final EditText email = new EditText(activity);
        email.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.setHint("Email");
        new AlertDialog.Builder(activity)
                .setTitle("Log in with Facebook")
                .setView(email)
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String address = email.getText().toString().trim();
                        // There is no onError here, unlike the real FacebookCallback, so every
                        // sign-in ends in onSuccess or onCancel.
                        if (address.isEmpty()) {
                            callback.onCancel();
                        } else {
                            callback.onSuccess("fb:" + address + ":" + (++issued));
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /** Told how a sign-in ended. */
    public interface Callback {
        /** Signed in; accessToken is the token the service issued. */
        void onSuccess(String accessToken);

        /** The user gave up. */
        void onCancel();
    }
}
