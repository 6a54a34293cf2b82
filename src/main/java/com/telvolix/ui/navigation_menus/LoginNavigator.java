/*
 * Turns the choices made on the start and login screens into navigation from the host activity.
 * Register, forgot password and retry after a failed login all start LoginActivity with a screen
 * name in its extras, while a plain login opens LoginActivityNew. Skip, cancel and success each
 * store a preference flag, open the dashboard and finish the host, so Back does not return to the
 * login flow.
 */
package com.telvolix.ui.navigation_menus;

import android.app.Activity;
import android.content.Intent;

import com.telvolix.ui.activities.LoginActivity;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.fragments.LoginFragment;
import com.telvolix.ui.fragments.StartOptionFragment;
import com.telvolix.ui.util.NavigationHelper;
import com.telvolix.ui.util.PreferencesHelper;

/**
 * The navigator of StartUpActivity and LoginActivityNew: each choice ends where the same choice
 * ends in LoginActivity's screens (register, forgot password and the code screen open there).
 */
class LoginNavigator implements StartOptionFragment.StartOptionListener, LoginFragment.OnLoginInteractionListener {

    private final Activity activity;

    LoginNavigator(Activity activity) {
        this.activity = activity;
    }

    private void openLoginScreen(String screen) {
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra(LoginActivity.screenKey, screen));
    }

    @Override
    public void onRegisterRequested() {
        AnalyticsTracker.getInstance().logScreen("Tap App signup mode", null);
        openLoginScreen("register");
    }

    @Override
    public void onLoginRequested() {
        // This logs no analytics event and does not finish the host, so Back from the new login
        // screen returns here.
        activity.startActivity(new Intent(activity, LoginActivityNew.class));
    }

    @Override
    public void onSkipPressed() {
        // Delegates, so a skip and a cancel log the same event and both set login_skipped.
        onLoginCancelled();
    }

    @Override
    public void onLoginCancelled() {
        AnalyticsTracker.getInstance().logScreen("Tap skip button", null);
        PreferencesHelper.putBoolean(activity, "login_skipped", true);
        NavigationHelper.openDashboard(activity);
        activity.finish();
    }

    @Override
    public void onPasswordResetRequested() {
        AnalyticsTracker.getInstance().logScreen("Tap forgot password", null);
        openLoginScreen("forgot_password");
    }

    @Override
    public void onLoginSucceeded() {
        AnalyticsTracker.getInstance().logScreen("Tap  Login", null);
        PreferencesHelper.putBoolean(activity, "logged_in", true);
        NavigationHelper.openDashboard(activity);
        activity.finish();
    }

    @Override
    public void onLoginFailedRetry() {
        // Reopens the code screen without logging an event.
        openLoginScreen("verification");
    }
}
