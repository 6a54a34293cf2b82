/*
 * Drives LoginActivity's email flows with the Screens helpers: sign-in with field checks, an
 * unverified account, registering with the emailed code and resending it, a taken email, the
 * forgotten password, and answers that arrive after a rotation. LoginActivity swaps screens inside
 * one container, so each step reads the current screen with top() and waits for server answers
 * with dialogWith or assertStarts. The rule's server holds the accounts used here, and otpFor
 * reads the code it currently holds for an address.
 */
package com.telvolix.ui.signin;

import static com.telvolix.ui.signin.Screens.answerAfterRotation;
import static com.telvolix.ui.signin.Screens.assertStarts;
import static com.telvolix.ui.signin.Screens.click;
import static com.telvolix.ui.signin.Screens.dialogWith;
import static com.telvolix.ui.signin.Screens.open;
import static com.telvolix.ui.signin.Screens.tap;
import static com.telvolix.ui.signin.Screens.top;
import static com.telvolix.ui.signin.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.activities.LoginActivity;
import com.telvolix.ui.dashboard.DashBoardActivity;
import com.telvolix.ui.splash.SplashActivityNew;
import com.telvolix.ui.util.PreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Email sign-in, registering with the emailed code, and the forgotten password, on the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailSignInTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Returns null when the field shows no error, so assertEquals can compare the result with a
     * string or with null.
     */
    private static String error(View screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** LoginActivity with the login screen on top. */
    private static Activity loginScreen() {
        // LoginActivity opens on its start options; btnLogin replaces them with the login screen.
        Activity login = open(LoginActivity.class);
        click(top(login), R.id.btnLogin);
        return login;
    }

    /**
     * Used both for local field checks and for answers from the server.
     */
    private static void signIn(View screen, String email, String password) {
        type(screen, R.id.emailField, email);
        type(screen, R.id.passwordField, password);
        click(screen, R.id.btn_sign_in);
    }

    private static Activity loginScreen(String screen) {
        // screenKey opens LoginActivity straight on a named screen, such as "verification" or
        // "forgot_password".
        return open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra(LoginActivity.screenKey, screen));
    }

    /** Taps id while the server holds its answer and turns the device; the answer comes after. */
    private void tapThenRotate(Activity activity, int id) {
        // top is called inside the action so the click reaches the screen shown at that moment,
        // before the rotation.
        answerAfterRotation(server, activity, () -> click(top(activity), id));
    }

    @Test
    public void answersThatComeAfterTheScreenTurnedAreDropped() {
        // The test makes no checks of its own; answerAfterRotation checks, for each of three
        // requests, that the progress dialog closes once the late answer arrives.
        Activity login = loginScreen();
        type(top(login), R.id.emailField, "reader@telvolix.test");
        type(top(login), R.id.passwordField, "reader123");
        tapThenRotate(login, R.id.btn_sign_in);

        Activity code = loginScreen("verification");
        // otpFor gives the code the server holds for the unverified account, so the code request
        // is a valid one.
        type(top(code), R.id.otp_view, server.api().otpFor("pending@telvolix.test"));
        tapThenRotate(code, R.id.btnGo);

        Activity forgot = loginScreen("forgot_password");
        type(top(forgot), R.id.emailField, "reader@telvolix.test");
        click(top(forgot), R.id.btn_send);
        // The forgot-password flow must reach the new-password screen before its final request is
        // tested.
        tap(dialogWith("Your email is verified. Choose a new password."), "OK");
        type(top(forgot), R.id.edtNewPass, "newpass1");
        type(top(forgot), R.id.edtConfPass, "newpass1");
        tapThenRotate(forgot, R.id.btnGo);
    }

    @Test
    public void emailSignInChecksFieldsAndOpensDashboard() {
        Activity login = loginScreen();
        View screen = top(login);
        // Empty fields are refused locally, with an error on each field.
        signIn(screen, "", "");
        assertEquals("Please enter your email", error(screen, R.id.emailField));
        assertEquals("Please enter your password", error(screen, R.id.passwordField));
        signIn(screen, "reader@", "reader123");
        assertEquals("Please enter a valid email", error(screen, R.id.emailField));

        // The server refuses the wrong password in a dialog; tapping OK dismisses it so the next
        // attempt can go ahead.
        signIn(screen, "reader@telvolix.test", "wrong1");
        tap(dialogWith("Invalid email or password"), "OK");
        signIn(screen, "reader@telvolix.test", "reader123");
        assertStarts(login, DashBoardActivity.class);
        assertTrue(PreferencesHelper.getBoolean(login, "logged_in", false));
        // After signing in, a fresh splash goes straight to the dashboard, so the stored sign-in
        // is honoured.
        assertStarts(open(SplashActivityNew.class), DashBoardActivity.class);
    }

    @Test
    public void unverifiedAccountGoesToTheCodeScreen() {
        Activity login = loginScreen();
        signIn(top(login), "pending@telvolix.test", "pending123");
        tap(dialogWith("Please verify your email first"), "OK");
        // The code screen is recognised by its otp_view.
        assertNotNull(top(login).findViewById(R.id.otp_view));
    }

    @Test
    public void registerThenCodeSignsIn() {
        Activity login = open(LoginActivity.class);
        // The start options' register button opens the form, whose own btn_register then submits
        // it.
        click(top(login), R.id.btn_register);
        View form = top(login);
        type(form, R.id.nameField, "New Reader");
        type(form, R.id.emailField, "new@telvolix.test");
        type(form, R.id.passwordField, "secret1");
        click(form, R.id.btn_register);
        // Waits because the code screen appears only after the server answers the registration.
        StubServerRule.await(() -> top(login).findViewById(R.id.otp_view) != null);
        View code = top(login);

        String first = server.api().otpFor("new@telvolix.test");
        // txtResendCode opens a form that asks for the email, and btn_send_code requests a new
        // code; the toast confirms it was sent.
        click(code, R.id.txtResendCode);
        type(code, R.id.emailField, "new@telvolix.test");
        click(code, R.id.btn_send_code);
        StubServerRule.await(() -> "Code has been resent successfully".equals(ShadowToast.getTextOfLatestToast()));
        String second = server.api().otpFor("new@telvolix.test");
        // A new code is issued, so the first one is no longer the one to enter.
        assertNotEquals(first, second);
        click(code, R.id.txtCancel);

        // Picks a code sure to be wrong: "222222" when the valid code is "111111", otherwise
        // "111111".
        type(code, R.id.otp_view, second.equals("111111") ? "222222" : "111111");
        click(code, R.id.btnGo);
        tap(dialogWith("The verification code is not valid"), "OK");
        type(code, R.id.otp_view, second);
        click(code, R.id.btnGo);
        assertStarts(login, DashBoardActivity.class);
        assertTrue(PreferencesHelper.getBoolean(login, "logged_in", false));
    }

    @Test
    public void registeringATakenEmailShowsTheServerMessage() {
        Activity login = open(LoginActivity.class);
        click(top(login), R.id.btn_register);
        View form = top(login);
        type(form, R.id.nameField, "Reader");
        type(form, R.id.emailField, "reader@telvolix.test");
        type(form, R.id.passwordField, "secret1");
        click(form, R.id.btn_register);
        tap(dialogWith("This email is already registered"), "OK");
        // The same view still on top shows the refusal leaves the form as it was.
        assertEquals(form, top(login));
    }

    @Test
    public void forgotPasswordResetsThePassword() {
        Activity login = loginScreen();
        click(top(login), R.id.forgotPassword);
        View forgot = top(login);
        type(forgot, R.id.emailField, "nobody@telvolix.test");
        click(forgot, R.id.btn_send);
        tap(dialogWith("No account is registered with this email"), "OK");
        type(forgot, R.id.emailField, "reader@telvolix.test");
        click(forgot, R.id.btn_send);
        tap(dialogWith("Your email is verified. Choose a new password."), "OK");

        View change = top(login);
        // An empty submit puts the message into the field's hint rather than its error.
        click(change, R.id.btnGo);
        assertEquals("Please enter your password", ((EditText) change.findViewById(R.id.edtNewPass)).getHint());
        type(change, R.id.edtNewPass, "newpass1");
        type(change, R.id.edtConfPass, "newpass2");
        click(change, R.id.btnGo);
        tap(dialogWith("The two passwords do not match"), "OK");
        type(change, R.id.edtConfPass, "newpass1");
        click(change, R.id.btnGo);
        tap(dialogWith("Password reset successful"), "OK");

        // A successful reset restarts LoginActivity; signing in there with the new password shows
        // the server changed it.
        Activity again = open(assertStarts(login, LoginActivity.class));
        click(top(again), R.id.btnLogin);
        signIn(top(again), "reader@telvolix.test", "newpass1");
        assertStarts(again, DashBoardActivity.class);
    }
}
