/*
 * Runs the sign-in flow inside one fragment container. A start-options screen sits at the bottom,
 * and the login, registration, password and verification screens are stacked on the back stack
 * above it. The fragments report back through the listener interfaces, and each handler does one
 * of three things: it pushes the next screen, pops one, or, on login, verification or skip,
 * records a preference flag, opens the dashboard and finishes. onCreate also checks Google Play
 * services and, when they are available, registers the device's push token with the server until
 * one registration succeeds.
 */
package com.telvolix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.store.StaticUrlHolder;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.NavigationHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.PreferencesHelper;
import com.telvolix.ui.dashboard.navigation_menu.NavigationInfoWebviewActivity;
import com.telvolix.ui.fragments.BaseToolbarFragment;
import com.telvolix.ui.fragments.ChangePasswordFragment;
import com.telvolix.ui.fragments.ForgotPasswordFragment;
import com.telvolix.ui.fragments.LoginFragment;
import com.telvolix.ui.fragments.RegisterFragment;
import com.telvolix.ui.fragments.StartOptionFragment;
import com.telvolix.ui.fragments.UserVerificationFragment;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.NotificationSubscriptionModel;
import com.telvolix.ui.models.NotificationSubscriptionResponse;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;

/**
 * LoginActivity class
 * hosts the login, registration and related screens.
 */
public class LoginActivity extends BaseActivityNew implements ChangePasswordFragment.PasswordChangeListener,
        ForgotPasswordFragment.ForgotPasswordListener,
        LoginFragment.OnLoginInteractionListener,
        RegisterFragment.RegisterListener,
        StartOptionFragment.StartOptionListener,
        UserVerificationFragment.OnUserVerificationListener {

    /**
     * Intent extra naming the screen to open over the start options: "register", "forgot_password"
     * or "verification". StartUpActivity and LoginActivityNew send it.
     */
    public static final String screenKey = "screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The start options are added without a back-stack entry, so after every screen above them
        // is popped, one more back request finishes the activity.
        showStartOption();
        // A missing or unrecognised screen value leaves only the start options showing.
        String screen = getIntent().getStringExtra(screenKey);
        if ("register".equals(screen)) {
            showRegister();
        } else if ("forgot_password".equals(screen)) {
            showForgotPassword();
        } else if ("verification".equals(screen)) {
            showUserVerification();
        }
        DebugLog.verbose("CALLED", "Launched");
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // Push registration is attempted only when Play services report SUCCESS; for an error the
        // user cannot resolve, nothing is shown and nothing is registered.
        if (resultCode == ConnectionResult.SUCCESS) {
            registerForNotifications();
        } else if (apiAvailability.isUserResolvableError(resultCode)) {
            DebugLog.debug("gcm", "Play services not available");
            // The resolution dialog is offered only to viewers who are neither logged in nor have
            // skipped login; onSkipPressed and onLoginCancelled set the skip flag that suppresses
            // it on later launches.
            if (!UserSession.getInstance().isLoggedIn(this) && !PreferencesHelper.getBoolean(this, "login_skipped",false)) {
                apiAvailability.getErrorDialog(this, resultCode, 9000).show();
            }
        }
    }

    /**
     * Shows the initial start option screen
     */
    private void showStartOption() {
        StartOptionFragment startOptionFragment = new StartOptionFragment();
        showFragment(R.id.loginFrameContainer,
                startOptionFragment,
                startOptionFragment.getClass().getName(),
                0,
                0,
                BaseToolbarFragment.FragmentTransitionType.ADD);
    }

    /**
     * Login screen
     */
    private void showLogin() {
        AnalyticsTracker.getInstance().logScreen("Tap App Login mode",null);
        LoginFragment loginFragment = new LoginFragment();
        // Added with a back-stack entry, so onBackRequested returns to the screen underneath; the
        // register, password and verification screens below are added the same way.
        showFragment(R.id.loginFrameContainer,
                loginFragment,
                loginFragment.getClass().getName(),
                0,
                0,
                BaseToolbarFragment.FragmentTransitionType.ADD_TO_BACK_STACK_AND_ADD);
    }

    /**
     * Shows the register screen
     */
    private void showRegister() {
        AnalyticsTracker.getInstance().logScreen("Tap App signup mode",null);
        RegisterFragment registerFragment = new RegisterFragment();
        showFragment(R.id.loginFrameContainer,
                registerFragment,
                registerFragment.getClass().getName(),
                0, 0, BaseToolbarFragment.FragmentTransitionType.ADD_TO_BACK_STACK_AND_ADD);
    }

    /**
     * Shows the forgot password screen
     */
    private void showForgotPassword() {
        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        showFragment(R.id.loginFrameContainer,
                forgotPasswordFragment,
                forgotPasswordFragment.getClass().getName(),
                0, 0, BaseToolbarFragment.FragmentTransitionType.ADD_TO_BACK_STACK_AND_ADD);
    }

    /**
     * Opens the given url with its title in NavigationInfoWebviewActivity.
     */
    void openWebPage(String aliasUrl, String webtitle) {
        Intent i = new Intent(this, NavigationInfoWebviewActivity.class);
        i.putExtra(NavigationInfoWebviewActivity.urlKey, aliasUrl);
        i.putExtra(NavigationInfoWebviewActivity.titleKey, webtitle);
        startActivity(i);
    }

    /**
     * Shows user verification screen
     */
    void showUserVerification() {
        UserVerificationFragment userVerificationFragment = new UserVerificationFragment();
        showFragment(R.id.loginFrameContainer,
                userVerificationFragment,
                userVerificationFragment.getClass().getName(),
                0, 0, BaseToolbarFragment.FragmentTransitionType.ADD_TO_BACK_STACK_AND_ADD);
    }

    /**
     * Shows password change screen
     */
    void showChangePassword() {
        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        showFragment(R.id.loginFrameContainer,
                changePasswordFragment,
                changePasswordFragment.getClass().getName(),
                0, 0, BaseToolbarFragment.FragmentTransitionType.ADD_TO_BACK_STACK_AND_ADD);
    }

    @Override
    public void onRegisterRequested() {
        showRegister();
    }

    @Override
    public void onLoginRequested() {
        showLogin();
    }

    @Override
    public void onVerified() {
        AnalyticsTracker.getInstance().logScreen("Tap on user verification",null);
        // The logged_in flag is set before the dashboard opens, and finish removes this activity
        // so back does not return to sign-in; onLoginSucceeded follows the same steps.
        PreferencesHelper.putBoolean(this, "logged_in", true);
        NavigationHelper.openDashboard(this);
        finish();
    }

    @Override
    public void onLoginCancelled() {
        AnalyticsTracker.getInstance().logScreen("Tap skip button",null);
        // Same steps as onSkipPressed: mark login as skipped, open the dashboard and close this
        // screen.
        PreferencesHelper.putBoolean(this, "login_skipped", true);
        NavigationHelper.openDashboard(this);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Handles skip button click action
     */
    @OnClick(R.id.btn_skip)
    @Override
    public void onSkipPressed() {
        AnalyticsTracker.getInstance().logScreen("Tap skip button",null);
        PreferencesHelper.putBoolean(this, "login_skipped", true);
        NavigationHelper.openDashboard(this);
        finish();
    }

    /**
     * Goes back one screen, or closes when no screen is left to go back to
     */
    @Override
    public void onBackRequested() {
        // The start-options fragment has no back-stack entry, so a count of 0 means it is the only
        // screen left.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Shows the change password screen
     */
    @Override
    public void onOtpRequested() {
        showChangePassword();
    }

    /**
     * Terms and condition is requested
     * Opens the terms and conditions page if its url is available
     */
    @Override
    public void onTermsRequested() {
        AnalyticsTracker.getInstance().logScreen("Tap Terms Condition",null);
        if (NetworkUtils.isNetworkAvailable(this)) {

            // With no static url response loaded, the tap does nothing and shows no message.
            if (StaticUrlHolder.getInstance().getStaticUrlResponse() != null) {

                openWebPage(StaticUrlHolder.getInstance().getStaticUrlResponse().getData().getTermsAndConditionsUrl(), getString(R.string.settings_terms_conditions));

            }
        } else {
            DialogHelper.showNoNetworkDialog(this);
        }
    }

    /**
     * Password reset requested
     */
    @Override
    public void onPasswordResetRequested() {
        AnalyticsTracker.getInstance().logScreen("Tap forgot password",null);
        showForgotPassword();
    }

    /**
     * Starts the login screen again
     */
    @Override
    public void onPasswordReset() {
        // No screen extra is set, so the new instance opens at the start options; this method does
        // not finish the current one.
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Login succeeded
     */
    @Override
    public void onLoginSucceeded() {
        AnalyticsTracker.getInstance().logScreen("Tap  Login",null);
        PreferencesHelper.putBoolean(this, "logged_in", true);
        NavigationHelper.openDashboard(this);
        DebugLog.verbose("FALSE", "TRUE");
        finish();
    }

    /**
     * The account is not verified yet: opens the code screen.
     */
    @Override
    public void onLoginFailedRetry() {
        showUserVerification();
    }

    @Override
    public void onSignUpRequested() {
        AnalyticsTracker.getInstance().logScreen("Tap sign up",null);
        // Sign-up continues at the verification screen, the same screen that onLoginFailedRetry
        // opens.
        showUserVerification();
    }

    private void registerForNotifications() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The fcm_registered_ flag is set only by a successful subscription, so any launch
            // after a failure, a missing token or a missing device id tries again.
            if (!PreferencesHelper.getBoolean(this, "fcm_registered_", false)) {
                DebugLog.verbose("CALLED", "called");
                // getToken returns null while no token has been issued yet; the token and device
                // id are saved to preferences before the null check, so a null may be stored.
                String gcmToken = FirebaseInstanceId.getInstance().getToken();
                PreferencesHelper.saveGcmToken(this, gcmToken);
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                PreferencesHelper.saveGcmDeviceId(this, deviceId);
                // The subscription request is sent only when both values are present.
                if (gcmToken != null && deviceId != null) {
                    DebugLog.verbose("CALLED", "Here");
                    NotificationSubscriptionModel notificationSubscriptionModel = new NotificationSubscriptionModel();
                    notificationSubscriptionModel.setDeviceId(deviceId);
                    notificationSubscriptionModel.setDeviceToken(gcmToken);
                    notificationSubscriptionModel.setPlatform("android");
                    ResponseCallback<GenericResponse<NotificationSubscriptionResponse>> responseCallback = new ResponseCallback<GenericResponse<NotificationSubscriptionResponse>>() {
                        @Override
                        public void success(GenericResponse<NotificationSubscriptionResponse> notificationSubscriptionResponseGenericResponse) {
                            handleSubscriptionResult(notificationSubscriptionResponseGenericResponse);
                        }

                        public void handleSubscriptionResult(GenericResponse<NotificationSubscriptionResponse> notificationSubscriptionResponseGenericResponse) {
                            DebugLog.debug("SPOTBOYE", "GCM registration successful");
                            // Success sets the registered flag that skips future attempts and
                            // stores notifications, subscription and category display as on.
                            PreferencesHelper.putBoolean(LoginActivity.this, "fcm_registered_", true);
                            PreferencesHelper.putBoolean(LoginActivity.this, "notification_enable", true);
                            PreferencesHelper.saveSubscriptionState(LoginActivity.this, true);
                            PreferencesHelper.saveShowNotificationCategories(LoginActivity.this, true);
                            DialogHelper.dismissProgressDialog();
                        }

                        @Override
                        public void failure(RestError restError) {
                            DialogHelper.dismissProgressDialog();
                            DebugLog.debug("SPOTBOYE", "GCM registration failure");
                            // Failure records the subscription as off and leaves fcm_registered_
                            // unset for the next attempt.
                            PreferencesHelper.saveSubscriptionState(LoginActivity.this, false);
                        }
                    };
                    NetworkAdapter.get(this).subscribeForNotifications(notificationSubscriptionModel, responseCallback);
                }
            }
        }
    }
}
