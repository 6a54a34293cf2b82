/*
 * Email and password login screen that also offers Facebook login. signIn checks the fields and
 * the network, shows a progress dialog, and sends the typed credentials through
 * NetworkAdapter.login. A successful answer is saved in UserSession and then handed to navigator,
 * which makes every screen change. The Facebook button starts FacebookActivity for a result, and
 * onActivityResult passes the returned token to loginWithSocialAccount. The static hasLoginFailed
 * flag links the steps: a failed sign-in sets it, onResume clears it, and onRegister wipes the
 * typed fields only while it is set.
 */
package com.telvolix.ui.navigation_menus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.activities.FacebookActivity;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.fragments.LoginFragment;
import com.telvolix.ui.models.AccessTokenModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.models.LoginUserModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.NumberFormatter;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;

public class LoginActivityNew extends BaseActivityNew {

    /**
     * Static, so one value is shared by every instance of this activity in the process rather than
     * kept per screen.
     */
    private static boolean hasLoginFailed = false;

    /**
     * Package-private so the generated binder can assign it in onCreate; its unbind sets these
     * fields back to null.
     */
    @Bind(R.id.btn_skip)
    TextView mSkip;

    @Bind(R.id.emailField)
    EditText mEmail;

    @Bind(R.id.passwordField)
    EditText mPassword;
    @Bind(R.id.container)
    ViewGroup mContainer;

    /**
     * Built at field initialisation with this activity, before onCreate; every navigation step of
     * this screen goes through it.
     */
    private LoginFragment.OnLoginInteractionListener navigator = new LoginNavigator(this);

    /**
     * Request code 1 must match case 1 in onActivityResult, which turns the returned token into a
     * Facebook login. With no network only a dialog appears.
     */
    @OnClick(R.id.btnFacebook)
    void facebookLogin() {
        NumberFormatter.hideKeyboard(this);

        if (NetworkUtils.isNetworkAvailable(this)) {
            AnalyticsTracker.getInstance().logScreen("Tap Social Login Facebook",null);
            Intent i = new Intent(this, FacebookActivity.class);
            startActivityForResult(i, 1);

        } else {
            DialogHelper.showNoNetworkDialog(this);
        }
    }

    @OnClick(R.id.btn_sign_in)
    void signIn() {

        // When validation fails, error hints are already set on the bad fields and nothing else
        // happens, not even hiding the keyboard.
        if(isInputValid()){
            NumberFormatter.hideKeyboard(this);
            if (NetworkUtils.isNetworkAvailable(this)) {
                AnalyticsTracker.getInstance().logScreen("Tap  Login",null);
                DialogHelper.showProgressDialog(this, true);

                // Credentials are read from the fields at this moment; the progress dialog shown
                // above is dismissed first in both callbacks.
                NetworkAdapter.get(this).login(collectCredentials(), new ResponseCallback<GenericResponse<LoginDataModel>>() {
                    @Override
                    public void success(GenericResponse<LoginDataModel> loginResponse) {
                        onLoginResponse(loginResponse);
                    }
                    // A helper, not a callback override. The session is saved before navigator is
                    // told, so the login is stored by the time navigator acts.
                    public void onLoginResponse(GenericResponse<LoginDataModel> loginResponse) {

                        DialogHelper.dismissProgressDialog();

                        UserSession.getInstance().saveLogin(loginResponse.getData(),LoginActivityNew.this);

                        navigator.onLoginSucceeded();
                    }

                    @Override
                    public void failure(RestError error) {

                        // Set first, so every failure path, including a null error, makes a later
                        // onRegister clear the fields unless onResume runs in between.
                        hasLoginFailed = true;
                        DialogHelper.dismissProgressDialog();

                        // There are three outcomes. No error object or no server message gives the
                        // generic try-later dialog. A message with isValid() of 0 gives a dialog
                        // whose OK calls navigator.onLoginFailedRetry. Any other isValid value,
                        // say 1, just shows the message.
                        if (error!=null) {

                            if (error.getServerErrorMessage() == null) {
                                DialogHelper.showMessageDialog(LoginActivityNew.this, null,
                                        getString(R.string.please_try_later),
                                        getString(R.string.ok));
                            } else {

                                DebugLog.verbose("VALID", "" + error.isValid());

                                if (error.isValid() == 0) {
                                    DialogHelper.showDismissibleActionDialog(LoginActivityNew.this, null, error.getServerErrorMessage(), getResources().getString(R.string.ok), new DialogHelper.ActionListener() {
                                        @Override
                                        public void onAction() {
                                            navigator.onLoginFailedRetry();

                                        }
                                    }, false);
                                } else {
                                    DialogHelper.showMessageDialog(LoginActivityNew.this, null,
                                            error.getServerErrorMessage(),
                                            getString(R.string.ok));
                                }
                            }
                        } else {
                            DialogHelper.showMessageDialog(LoginActivityNew.this, null,
                                    getString(R.string.please_try_later),
                                    getString(R.string.ok));
                        }                    }
                });
            } else {
                DialogHelper.showNoNetworkDialog(this);
            }
        }

    }

    /**
     * Fields are wiped only after a failed sign-in since the last onResume; the hints left by
     * isInputValid are always cleared before navigator takes over.
     */
    @OnClick(R.id.btn_register)
    void onRegister() {

        if (hasLoginFailed) {
            clearFields();
        }
        NumberFormatter.hideKeyboard(this);
        clearErrors();
        navigator.onRegisterRequested();
    }

    @OnClick(R.id.btn_skip)
    void onSkip() {

        navigator.onLoginCancelled();
    }

    @OnClick(R.id.forgotPassword)
    void onForgotPassword() {

        NumberFormatter.hideKeyboard(this);
        navigator.onPasswordResetRequested();
    }

    /**
     * Resetting here means a failure from an earlier visit does not wipe fields the user has typed
     * since returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        hasLoginFailed = false;

    }

    private LoginUserModel collectCredentials() {

        LoginUserModel loginUserModel = new LoginUserModel();

        loginUserModel.setEmail(mEmail.getText().toString());
        loginUserModel.setPassword(mPassword.getText().toString());

        return loginUserModel;
    }

    private void clearFields() {
        mEmail.setText("");
        mPassword.setText("");
    }

    /**
     * setContentView must come before ButterKnife.bind, since the binder looks views up in the
     * inflated layout. beginDelayedTransition must come before the visibility change it animates:
     * the password field slides in from the left while scaling, both together over 350 ms.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);

        TransitionSet set = new TransitionSet();
        set.addTransition(new Slide(Gravity.LEFT));
        set.addTransition(new Scale());
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        set.setDuration(350L);
        TransitionManager.beginDelayedTransition(mContainer, set);
        mPassword.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Request codes 1, 2 and 3 stand for facebook, google and twitter, and twitter also passes a
     * secret and a user id. resultCode is not looked at, so any non-null data goes on to
     * loginWithSocialAccount, and a missing extra becomes null in the model. Any other code, or
     * null data, does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccessTokenModel accessTokenModel = new AccessTokenModel();

        switch (requestCode) {
            case 1:
                if (data != null) {
                    accessTokenModel.setAccess_token(data.getStringExtra("access_token"));
                    loginWithSocialAccount(accessTokenModel, "facebook");
                }
                break;

            case 2:
                if (data != null) {
                    accessTokenModel.setAccess_token(data.getStringExtra("access_token"));
                    loginWithSocialAccount(accessTokenModel, "google");
                }
                break;
            case 3:
                if (data != null) {
                    accessTokenModel.setAccess_token(data.getStringExtra("access_token"));
                    accessTokenModel.setOauth_token_secret(data.getStringExtra("twitter_secret_token"));
                    accessTokenModel.setUser_id(data.getStringExtra("twitter_user_id"));
                    loginWithSocialAccount(accessTokenModel, "twitter");
                }
                break;
        }
    }

    /**
     * On success the session is saved before navigator is told; a refusal in the answer shows the
     * server's message. On failure only the progress dialog is dismissed and no message is shown.
     */
    private void loginWithSocialAccount(AccessTokenModel accessTokenModel, String socialPlatform) {

        // Shown before the request; both callbacks below dismiss it.
        DialogHelper.showProgressDialog(this, true);

        NetworkAdapter.get(this).socialLogin(socialPlatform, accessTokenModel, new ResponseCallback<GenericResponse<LoginDataModel>>() {
            @Override
            public void success(GenericResponse<LoginDataModel> loginResponse) {
                onLoginResponse(loginResponse);

            }

            @Override
            public void failure(RestError error) {
                DialogHelper.dismissProgressDialog();
            }

            public void onLoginResponse(GenericResponse<LoginDataModel> loginResponse) {

                DialogHelper.dismissProgressDialog();
                // A non-null generic server error means a refusal; returning here skips saving the
                // session and navigating.
                if (loginResponse.getGenericServerError() != null) {
                    DialogHelper.showMessageDialog(LoginActivityNew.this, null, loginResponse.getGenericServerError().getMessage(), getString(R.string.ok));
                    return;
                }

                UserSession.getInstance().saveLogin(loginResponse.getData(), LoginActivityNew.this);

                navigator.onLoginSucceeded();
            }


        });

    }






    /*
     * INPUT VALIDATION
     */

    private boolean isInputValid() {
        // Both fields are checked without stopping at the first problem, so both can show hints at
        // once: an empty password and an empty email set two hints and return false. A password
        // needs at least 5 characters, so "1234" fails with enter_valid_password and "12345"
        // passes.
        boolean isValid = true;

        if(TextUtils.isEmpty(mPassword.getText().toString())){
            mPassword.setError(getResources().getString(R.string.enter_password));
            isValid = false;
        }else if(mPassword.getText().toString().length() < 5){
            mPassword.setError(getResources().getString(R.string.enter_valid_password));
            isValid = false;
        }

        if(TextUtils.isEmpty(mEmail.getText().toString())){
            mEmail.setError(getResources().getString(R.string.enter_email));
            isValid = false;
        }else if(!NumberFormatter.isValidEmail(mEmail.getText().toString())){
            mEmail.setError(getString(R.string.enter_valid_email));
            isValid = false;
        }

        return isValid;
    }

    /**
     * Removes the hints isInputValid sets on both fields.
     */
    private void clearErrors(){
        mEmail.setError(null);
        mPassword.setError(null);
    }

}
