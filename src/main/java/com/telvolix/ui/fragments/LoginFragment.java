/*
 * Runs the login screen: an email and password form, plus a Facebook button that starts another
 * activity and gets back an access token. Both paths send a request through NetworkAdapter. On
 * success they save the returned data with UserSession and tell the hosting activity through
 * OnLoginInteractionListener, which onAttach requires the activity to implement. A static
 * loginFailed flag links a failed password login to onRegister, which then clears the form, and
 * onResume resets the flag. The background animator runs from onCreateView until onDestroy.
 */
package com.telvolix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.activities.FacebookActivity;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.models.AccessTokenModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.models.LoginUserModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.widgets.BackgroundAnimator;
import com.telvolix.ui.widgets.CustomFontEdittext;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

public class LoginFragment extends BaseToolbarFragment  {

    /**
     * Set in onAttach and nulled in onDetach. The network callbacks return early when the fragment
     * is no longer added, before they use it.
     */
    private OnLoginInteractionListener listener;

    @Bind(R.id.emailField)
    CustomFontEdittext mEmail;

    @Bind(R.id.passwordField)
    CustomFontEdittext mPassword;

    @Bind(R.id.container)
    ViewGroup mContainer;

    private BackgroundAnimator backgroundAnimator;

    /**
     * Because the flag is static, every instance of this fragment shares it. It is set by a failed
     * password login, cleared in onResume and read by onRegister.
     */
    private static boolean loginFailed = false;

    @OnClick(R.id.btnFacebook)
    void facebookLogin() {

        NumberFormatter.hideKeyboard(getActivity());
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            AnalyticsTracker.getInstance().logScreen("Tap Social Login Facebook",null);
            Intent facebookLogin = new Intent(getActivity(),FacebookActivity.class);
            // Request code 1 is matched in onActivityResult, which turns the returned token into a
            // "facebook" social login.
            startActivityForResult(facebookLogin,1);
        }else {
            DialogHelper.showNoNetworkDialog(getActivity());
        }
    }

    @OnClick(R.id.btn_sign_in)
    void signIn() {

        // validateFields checks every field before it returns, so all errors are marked at once.
        // No request is sent unless both fields pass.
        if(validateFields()){
            NumberFormatter.hideKeyboard(getActivity());
            if(NetworkUtils.isNetworkAvailable(getContext())) {
                AnalyticsTracker.getInstance().logScreen("Tap  Login",null);
                DialogHelper.showProgressDialog(getActivity(),true);
                NetworkAdapter.get(getContext()).login(buildLoginUser(), new ResponseCallback() {
                    @Override
                    public void success(Object o) {
                        handleLoginResponse((GenericResponse<LoginDataModel>) o);
                    }

                    // The progress dialog is dismissed before the session is saved and the host is
                    // notified. An answer that comes after the screen has gone is dropped.
                    public void handleLoginResponse(GenericResponse<LoginDataModel> loginResponse) {
                        DialogHelper.dismissProgressDialog();
                        if (!isAdded()) return;
                        UserSession.getInstance().saveLogin((loginResponse.getData()),getActivity());
                        listener.onLoginSucceeded();
                    }

                    @Override
                    public void failure(RestError error) {
                        // The flag is set before the isAdded check, so a failure is recorded even
                        // if the screen has already gone.
                        loginFailed = true;
                        DialogHelper.dismissProgressDialog();
                        if (!isAdded()) return;
                        if (error != null) {
                            // If there is no server message, a generic try-later dialog is shown
                            // whose button does nothing.
                            if (error.getServerErrorMessage() == null) {
                                DialogHelper.showSingleActionDialog(getActivity(), null, getString(R.string.please_try_later), new DialogHelper.ActionListener() {
                                    @Override
                                    public void onAction() {

                                    }
                                });
                            } else {
                                DebugLog.verbose("VALID",error.isValid()+"");
                                // Only when isValid() returns 0 does the dialog's button ask the
                                // host to retry through onLoginFailedRetry. Any other value shows
                                // the same message with a button that does nothing.
                                if(error.isValid() == 0) {
                                    DialogHelper.showSingleActionDialog(getActivity(), null, error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                                        @Override
                                        public void onAction() {
                                            listener.onLoginFailedRetry();
                                        }
                                    });
                                }else {
                                    DialogHelper.showSingleActionDialog(getActivity(), null, error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                                        @Override
                                        public void onAction() {

                                        }
                                    });
                                }
                            }
                        } else {
                            DialogHelper.showSingleActionDialog(getActivity(), null, getString(R.string.please_try_later), new DialogHelper.ActionListener() {
                                @Override
                                public void onAction() {

                                }
                            });
                        }
                    }
                });
            }else {
                DialogHelper.showNoNetworkDialog(getActivity());
            }
        }
    }

    @OnClick(R.id.btn_register)
    void onRegister(){

        // Fields are wiped only if a password login failed after the last onResume. Otherwise the
        // typed email and password stay when the user goes to registration.
        if(loginFailed == true) {
            clearFields();
        }
        NumberFormatter.hideKeyboard(getActivity());
        // This removes the error markers that validateFields may have set, so they are gone if the
        // user comes back to this form.
        clearErrors();
        listener.onRegisterRequested();
    }

    @OnClick(R.id.forgotPassword)
    void onForgotPassword(){

        NumberFormatter.hideKeyboard(getActivity());
        listener.onPasswordResetRequested();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here keeps a failure from before a pause from clearing the fields on a later
        // register tap.
        loginFailed = false;
    }

    private LoginUserModel buildLoginUser(){
        LoginUserModel loginUserModel = new LoginUserModel();
        // The text is sent as typed. signIn calls this only after validateFields has confirmed
        // that both fields are non-empty and the email format is valid.
        loginUserModel.setEmail(mEmail.getText().toString());
        loginUserModel.setPassword(mPassword.getText().toString());
        return loginUserModel;
    }

    private void clearFields(){
        mEmail.setText("");
        mPassword.setText("");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try
        {
            // If the host does not implement the listener, a ClassCastException is rethrown with a
            // message naming the activity.
            listener = (OnLoginInteractionListener) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(getActivity() + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_login_new, container, false);
        // Binding right after inflating fills mEmail, mPassword and mContainer before any click
        // handler can use them.
        ButterKnife.bind(this,rootView);


        // The transition starts on the parent container before the inflated view is added, so the
        // view slides in from the right while bounds change. ORDERING_TOGETHER runs both
        // transitions together.
        TransitionSet set= new TransitionSet();
        set.addTransition(new Slide(Gravity.RIGHT));
        set.addTransition(new ChangeBounds());
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        TransitionManager.beginDelayedTransition(container, set);

        View mainView = rootView.findViewById(R.id.root_view);
        int[] backgrounds = {R.drawable.gradient_1,R.drawable.gradient_2,R.drawable.gradient_3};
        // The three gradient drawables are given to BackgroundAnimator on the root_view child. It
        // is started here and stopped in onDestroy.
        backgroundAnimator = new BackgroundAnimator(mainView,backgrounds);
        backgroundAnimator.start();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference here lets the activity be released. The isAdded checks in the
        // callbacks keep them from reaching this null.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Callbacks the hosting activity has to implement.
     */
    public interface OnLoginInteractionListener {
        public void onRegisterRequested();
        public void onLoginCancelled();
        public void onPasswordResetRequested();
        public void onLoginSucceeded();
        /**
         * This is called from the error dialog's button when a password login fails with isValid()
         * equal to 0.
         */
        public void onLoginFailedRetry();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // One model is filled per result. Only request codes 1 to 3 with a non-null Intent use it,
        // and any other code does nothing.
        AccessTokenModel accessTokenModel = new AccessTokenModel();
  
        switch (requestCode) {


            case 1:
                // A null Intent skips the login entirely, so no progress dialog appears.
                if(data != null) {
                    accessTokenModel.setAccess_token(data.getStringExtra("access_token"));
                    loginWithSocial(accessTokenModel, "facebook");
                }
                break;
            case 2:
                if(data != null) {
                    accessTokenModel.setAccess_token(data.getStringExtra("access_token"));
                    loginWithSocial(accessTokenModel, "google");
                }
                break;
            case 3:
                if(data != null) {
                    accessTokenModel.setAccess_token(data.getStringExtra("access_token"));
                    // Twitter is the only case that also sends a token secret and a user id with
                    // the access token.
                    accessTokenModel.setOauth_token_secret(data.getStringExtra("twitter_secret_token"));
                    accessTokenModel.setUser_id(data.getStringExtra("twitter_user_id"));
                    loginWithSocial(accessTokenModel, "twitter");
                }
                break;
            default:

        }
    }

    /**
     * Shows the progress dialog and sends the token with the platform name ("facebook", "google"
     * or "twitter"). The success path dismisses the dialog before doing anything else.
     */
    private void loginWithSocial(AccessTokenModel accessTokenModel , String socialPlatform) {

        DialogHelper.showProgressDialog(getActivity(),true);

        NetworkAdapter.get(getContext()).socialLogin(socialPlatform,accessTokenModel, new ResponseCallback() {
            @Override
            public void success(Object o) {

                handleLoginResponse((GenericResponse<LoginDataModel>)o);
            }

            public void handleLoginResponse(GenericResponse<LoginDataModel> loginResponse){
                DialogHelper.dismissProgressDialog();
                if (!isAdded()) return;
                // A response can arrive on the success path yet carry a server error. Its message
                // is then shown and the method returns without saving a session or notifying the
                // host.
                if (loginResponse.getGenericServerError() != null) {
                    DialogHelper.showMessageDialog(getActivity(), null, loginResponse.getGenericServerError().getMessage(), getString(R.string.ok));
                    return;
                }
                UserSession.getInstance().saveLogin((loginResponse.getData()),getActivity());
                listener.onLoginSucceeded();
            }

            @Override
            public void failure(RestError error) {
                // A failed request only dismisses the progress dialog.
                DialogHelper.dismissProgressDialog();
            }
        });
    }

    /**
     * The password is checked for emptiness first, then the email for emptiness or, if present,
     * for format. For example, an empty password with the email "abc" marks both fields and
     * returns false.
     */
    private boolean validateFields() {
        boolean valid = true;

        if(TextUtils.isEmpty(mPassword.getText().toString())){
            mPassword.setError(getResources().getString(R.string.password_blank));
            valid = false;
        }
        if(TextUtils.isEmpty(mEmail.getText().toString())){
            mEmail.setError(getString(R.string.mail_blank));
            valid = false;
        }
        else if(!NumberFormatter.isValidEmail(mEmail.getText().toString())){
            mEmail.setError(getString(R.string.enter_valid_email));
            valid = false;
        }
        return valid;
    }

    private void clearErrors(){
        mEmail.setError(null);
        mPassword.setError(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops the animator that onCreateView started. It relies on onCreateView having run,
        // since backgroundAnimator is only assigned there.
        backgroundAnimator.stop();
    }
}
