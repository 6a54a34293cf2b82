/*
 * Walks the app from its launcher intent through every activity it starts by itself, with the
 * rule's stub server up. It then checks that a fresh install settles on LoginActivity with the
 * Facebook option shown. Each round opens the latest intent, then alternately idles the main
 * looper and asks the opened activity's shadow for a started intent, until one appears or the wait
 * runs out.
 */
package com.telvolix.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.activities.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README, "Start the app"): with the stand-in server up, launches the app as a
 * tap on its icon would, lets each screen's network steps finish, follows the activities started
 * and prints the screen reached with the texts it shows. A fresh install ends on the start options.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void freshInstallReachesTheStartOptions() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            System.out.println("Started: " + intent.getComponent().getClassName());
            activity = Screens.open(intent);
            // Cleared so the polling loop below runs; if that loop finds nothing, the outer loop
            // ends with activity on the last screen opened.
            intent = null;
            // A screen that starts nothing within 3 s is the one reached.
            for (int i = 0; i < 300 && intent == null; i++) {
                ShadowLooper.idleMainLooper();
                // Started intents are taken one at a time, so when a screen starts several, only
                // the first is followed.
                intent = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(10);
            }
        }
        String texts = Screens.texts(activity.getWindow().getDecorView());
        System.out.println("Screen reached: " + activity.getClass().getName() + "\n" + texts);
        assertEquals(LoginActivity.class, activity.getClass());
        assertTrue(texts.contains("Continue with Facebook"));
    }
}
