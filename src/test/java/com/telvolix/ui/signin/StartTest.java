/*
 * Opens the splash and login screens against the stub server and checks where each start ends. The
 * dashboard is reached when the logged_in preference is set, when sign-in was skipped or when the
 * user goes offline; the login screen otherwise. A retry frame appears when the server is down or
 * its versions answer is unreadable, and an update dialog is chosen by the served minimum and
 * current version numbers. Each version case edits the server's seed through serveVersions before
 * the splash opens.
 */
package com.telvolix.ui.signin;

import static com.telvolix.ui.signin.Screens.assertStarts;
import static com.telvolix.ui.signin.Screens.click;
import static com.telvolix.ui.signin.Screens.dialogWith;
import static com.telvolix.ui.signin.Screens.next;
import static com.telvolix.ui.signin.Screens.open;
import static com.telvolix.ui.signin.Screens.tap;
import static com.telvolix.ui.signin.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.telvolix.stubserver.NewsApiServer;
import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.activities.LoginActivity;
import com.telvolix.ui.dashboard.DashBoardActivity;
import com.telvolix.ui.splash.SplashActivityNew;
import com.telvolix.ui.store.OfflineCache;
import com.telvolix.ui.util.PreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Launch, the version gate and skipping sign-in, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Replaces the rule's server by one whose versions answer has these numbers. */
    private void serveVersions(String minimum, String current) throws Exception {
        server.reseed(seed -> {
            // Both numbers go in as JSON strings under versions.android of the seed, which is how
            // the last version test can serve an empty one.
            JsonObject android = seed.getAsJsonObject("versions").getAsJsonObject("android");
            android.addProperty("minimumVersionNumber", minimum);
            android.addProperty("currentVersionNumber", current);
        });
    }

    @Test
    public void launchGoesToDashboardWhenSignedInAndRetriesWhenServerIsDown() throws Exception {
        PreferencesHelper.putBoolean(context, "logged_in", true);
        assertStarts(open(SplashActivityNew.class), DashBoardActivity.class);

        // Cleared again so that, once the retry succeeds, the splash goes on to the login screen
        // rather than the dashboard.
        PreferencesHelper.putBoolean(context, "logged_in", false);
        server.api().stop();
        Activity splash = open(SplashActivityNew.class);
        View retry = splash.findViewById(R.id.retry_frame_container);
        StubServerRule.await(() -> retry.getVisibility() == View.VISIBLE);
        // A second server is started for the retry, and the finally block stops it even when the
        // assertion fails.
        NewsApiServer again = new NewsApiServer();
        again.start();
        try {
            click(splash, R.id.btn_retry);
            assertStarts(splash, LoginActivity.class);
        } finally {
            again.stop();
        }
    }

    @Test
    public void continueOfflineOpensDashboardOnCachedFeed() {
        // One launch comes first while the server is up; only then is the server stopped, and the
        // last line asserts that a dashboard feed was cached.
        assertStarts(open(SplashActivityNew.class), LoginActivity.class);
        server.api().stop();
        Activity splash = open(SplashActivityNew.class);
        View retry = splash.findViewById(R.id.retry_frame_container);
        StubServerRule.await(() -> retry.getVisibility() == View.VISIBLE);
        click(splash, R.id.btnOffline);
        assertStarts(splash, DashBoardActivity.class);
        assertNotNull(OfflineCache.loadDashboardFeed(context));
    }

    @Test
    public void forcedUpdateOpensTheStore() throws Exception {
        // Minimum and current both 80 give the forced-update dialog, whose Update now must start a
        // view intent for the app's store page.
        serveVersions("80", "80");
        Activity splash = open(SplashActivityNew.class);
        tap(dialogWith("This version is no longer supported. Please update the app."), "Update now");
        Intent store = next(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.telvolix.ui", store.getDataString());
    }

    @Test
    public void optionalUpdateCanBeDeclined() throws Exception {
        // Minimum 70 below current 80 gives the optional dialog, and No thanks lets the splash go
        // on to the login screen.
        serveVersions("70", "80");
        Activity splash = open(SplashActivityNew.class);
        tap(dialogWith("A new version of the app is available."), "No thanks");
        assertStarts(splash, LoginActivity.class);
    }

    @Test
    public void unreadableVersionShowsTheRetryFrame() throws Exception {
        // An empty minimum cannot be read as a number, and the splash must show the retry frame
        // instead of a dialog.
        serveVersions("", "80");
        View retry = open(SplashActivityNew.class).findViewById(R.id.retry_frame_container);
        StubServerRule.await(() -> retry.getVisibility() == View.VISIBLE);
    }

    @Test
    public void skipOpensDashboardNowAndOnNextLaunch() {
        Activity login = open(LoginActivity.class);
        click(top(login), R.id.btn_skip);
        assertStarts(login, DashBoardActivity.class);
        // The login screen finishes itself, so going back from the dashboard does not return to
        // it.
        assertTrue(login.isFinishing());
        // The skip is remembered: a later launch from the splash goes straight to the dashboard.
        assertStarts(open(SplashActivityNew.class), DashBoardActivity.class);
    }
}
