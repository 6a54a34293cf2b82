/*
 * Checks that opening the dashboard or the login screen registers the device with the server using
 * the current Firebase token, and that a refreshed token reaches the app's instance-ID service.
 * Registration shows up in the fcm_registered_ preference and in the device record the server
 * keeps under the Android ID.
 */
package com.telvolix.ui.firebase_cloud_messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.activities.LoginActivity;
import com.telvolix.ui.dashboard.DashBoardActivity;
import com.telvolix.ui.util.PreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push registration: the device subscribes with the push token; a new token reaches the app. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    @Rule public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private void assertSubscribedWithPushToken() {
        // The wait covers the asynchronous network call. The stored token is then compared with
        // the current one, using the record under the ANDROID_ID each test sets.
        StubServerRule.await(() -> PreferencesHelper.getBoolean(app, "fcm_registered_", false));
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                server.api().device("device-1").get("deviceToken").getAsString());
    }

    @Test
    public void dashboardSubscribesTheDeviceWithThePushToken() {
        // Fixes ANDROID_ID so the server's record can be looked up as device-1.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Robolectric.buildActivity(DashBoardActivity.class).setup();
        assertSubscribedWithPushToken();
    }

    @Test
    public void loginScreenSubscribesTheDeviceWithThePushToken() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertSubscribedWithPushToken();
    }

    @Test
    public void refreshedTokenReachesOnTokenRefresh() throws Exception {
        String old = FirebaseInstanceId.getInstance().getToken();
        // The service's log line is the only sign checked here that the new token reached the app.
        FirebaseInstanceId.getInstance().refreshToken(app);
        final String token = FirebaseInstanceId.getInstance().getToken();
        // A different value ensures the wait below matches the new token and not the old one.
        assertNotEquals(old, token);
        StubServerRule.await(() -> ShadowLog.getLogsForTag("MyFirebaseIIDService").stream()
                .anyMatch(item -> item.msg.equals("Refreshed token: " + token)));
    }
}
