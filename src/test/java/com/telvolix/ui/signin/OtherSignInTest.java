/*
 * Covers the sign-in paths other than email: Facebook sign-in and its cancel, the terms page, the
 * language screen, and the start screens StartUpActivity and LoginActivityNew, which hand off to
 * LoginActivity or the dashboard. facebook() plays the Facebook screen's part and sends its result
 * back by hand. Each test then checks the started activity and the stored preferences.
 */
package com.telvolix.ui.signin;

import static com.telvolix.ui.signin.Screens.answerAfterRotation;
import static com.telvolix.ui.signin.Screens.assertStarts;
import static com.telvolix.ui.signin.Screens.click;
import static com.telvolix.ui.signin.Screens.open;
import static com.telvolix.ui.signin.Screens.texts;
import static com.telvolix.ui.signin.Screens.top;
import static com.telvolix.ui.signin.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.activities.FacebookActivity;
import com.telvolix.ui.activities.LoginActivity;
import com.telvolix.ui.dashboard.DashBoardActivity;
import com.telvolix.ui.dashboard.navigation_menu.NavigationInfoWebviewActivity;
import com.telvolix.ui.navigation_menus.LoginActivityNew;
import com.telvolix.ui.navigation_menus.StartUpActivity;
import com.telvolix.ui.splash.LanguageActivity;
import com.telvolix.ui.splash.SplashActivityNew;
import com.telvolix.ui.util.PreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Facebook sign-in, the terms page, the language screen and the second start screens
 * (StartUpActivity, LoginActivityNew), on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherSignInTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /** Runs FacebookActivity as started by activity; email null cancels the sign-in. */
    private static void facebook(Activity activity, String email) {
        // FacebookActivity is started for a result, and the request intent is kept so the result
        // can be sent back against it.
        Intent request = assertStarts(activity, FacebookActivity.class);
        Activity facebook = open(request);
        // The Facebook screen shows an alert with an email field; the negative button cancels and
        // the positive one submits the email.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (email == null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            Screens.first(dialog.getWindow().getDecorView(), EditText.class).setText(email);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(facebook.isFinishing());
        // Robolectric does not return activity results by itself, so the finished activity's
        // result code and intent are passed to the starting activity here.
        shadowOf(activity).receiveResult(request, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        // Runs the work the result handling posts, such as its network request.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void facebookSignsInOrLeavesStartOptionsWhenCancelled() {
        Activity login = open(LoginActivity.class);
        View options = top(login);
        click(options, R.id.btnFacebook);
        facebook(login, null);
        // Cancelling leaves the same start options on top and starts nothing.
        assertEquals(options, top(login));
        assertNull(shadowOf(login).getNextStartedActivity());

        click(options, R.id.btnFacebook);
        facebook(login, "friend@telvolix.test");
        assertStarts(login, DashBoardActivity.class);
        assertTrue(PreferencesHelper.getBoolean(login, "logged_in", false));
    }

    @Test
    public void facebookAnswerAfterTheScreenTurnedIsDropped() {
        Activity login = open(LoginActivity.class);
        click(top(login), R.id.btnFacebook);
        // The whole Facebook round trip runs while the server holds its answer.
        answerAfterRotation(server, login, () -> facebook(login, "friend@telvolix.test"));
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        // A fresh splash with no sign-in stored leads to LoginActivity.
        Activity login = open(assertStarts(open(SplashActivityNew.class), LoginActivity.class));
        click(top(login), R.id.btn_register);
        click(top(login), R.id.txtTerms);
        Activity page = open(assertStarts(login, NavigationInfoWebviewActivity.class));
        assertTrue(texts(page.getWindow().getDecorView()).contains("Terms and Conditions"));
        WebView webView = (WebView) page.findViewById(R.id.webView);
        // The page loads the terms URL into the WebView rather than local text.
        assertEquals("http://127.0.0.1:8089/pages/terms", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void languageScreenRedrawsAndStoresTheChoice() {
        Activity language = open(LanguageActivity.class);
        // Tapping Hindi redraws the screen in Hindi, checked through the proceed button's text,
        // and stores "hi" under langSel.
        click(language, R.id.txtHindi);
        assertTrue(texts(language.getWindow().getDecorView()).contains("आगे बढ़ें"));
        assertEquals("hi", PreferencesHelper.getString(language, "langSel", null));
        click(language, R.id.txtEnglish);
        assertTrue(texts(language.getWindow().getDecorView()).contains("Proceed"));
        assertEquals("en", PreferencesHelper.getString(language, "langSel", null));
        click(language, R.id.btnProceed);
        assertStarts(language, DashBoardActivity.class);
    }

    @Test
    public void startUpScreenEndsLikeTheStartOptions() {
        Activity startUp = open(StartUpActivity.class);
        // StartUpActivity has no fragment container, so click(Activity) searches its whole window;
        // register opens LoginActivity on the registration form.
        click(startUp, R.id.btn_register);
        Activity login = open(assertStarts(startUp, LoginActivity.class));
        assertTrue(top(login).findViewById(R.id.nameField) != null);

        // The same StartUpActivity still takes clicks after starting LoginActivity, and its own
        // queue of started activities is checked.
        click(startUp, R.id.btnFacebook);
        facebook(startUp, "friend@telvolix.test");
        assertStarts(startUp, DashBoardActivity.class);

        // A new instance for the skip path, since the previous one has already started the
        // dashboard.
        startUp = open(StartUpActivity.class);
        click(startUp, R.id.btn_skip);
        assertStarts(startUp, DashBoardActivity.class);
        // Skipping stores login_skipped instead of a signed-in state.
        assertTrue(PreferencesHelper.getBoolean(startUp, "login_skipped", false));
    }

    @Test
    public void loginActivityNewEndsLikeTheLoginScreen() {
        Activity startUp = open(StartUpActivity.class);
        click(startUp, R.id.btnLogin);
        Activity login = open(assertStarts(startUp, LoginActivityNew.class));
        // LoginActivityNew has no container, so its views are found from the window's root.
        View root = login.getWindow().getDecorView();
        // Forgot password and register hand off to LoginActivity, opened on the matching screen.
        click(root, R.id.forgotPassword);
        Activity forgot = open(assertStarts(login, LoginActivity.class));
        assertTrue(top(forgot).findViewById(R.id.btn_send) != null);
        click(root, R.id.btn_register);
        Activity register = open(assertStarts(login, LoginActivity.class));
        assertTrue(top(register).findViewById(R.id.nameField) != null);

        assertTrue(root.findViewById(R.id.passwordField).isShown());
        type(root, R.id.emailField, "reader@telvolix.test");
        type(root, R.id.passwordField, "reader123");
        click(root, R.id.btn_sign_in);
        assertStarts(login, DashBoardActivity.class);
        assertTrue(PreferencesHelper.getBoolean(login, "logged_in", false));

        // A new instance for each path, because the previous one has already started the
        // dashboard.
        login = open(LoginActivityNew.class);
        click(login, R.id.btnFacebook);
        facebook(login, "friend@telvolix.test");
        assertStarts(login, DashBoardActivity.class);
        // The user name stored is the one the server returns for the Facebook email.
        assertEquals("Friend Two", PreferencesHelper.getString(login, "user_name", null));

        login = open(LoginActivityNew.class);
        click(login, R.id.btn_skip);
        assertStarts(login, DashBoardActivity.class);
        assertTrue(PreferencesHelper.getBoolean(login, "login_skipped", false));
    }
}
