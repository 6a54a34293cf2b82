/*
 * First step of password recovery: the user enters an email, onSend validates it, and
 * requestUserVerification sends it to the server. The response picks the next step, which is
 * reported to the hosting activity through ForgotPasswordListener. Success leads to the OTP step,
 * an account flagged invalid leads to sign-up, and any other error only shows a message. Before
 * either handoff the email is saved under forgot_pass_email, where the password-change step reads
 * it back.
 */
package com.telvolix.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.PreferencesHelper;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.models.GenericMessageModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.widgets.BackgroundAnimator;
import com.telvolix.ui.widgets.CustomFontEdittext;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

public class ForgotPasswordFragment extends BaseToolbarFragment {

    @Bind(R.id.emailField)
    CustomFontEdittext mEmail;

    private ForgotPasswordListener listener;
    private BackgroundAnimator backgroundAnimator;

    @OnClick(R.id.btn_send)
    void onSend() {
        // Empty and malformed addresses are flagged on the field itself and stop here; only an
        // address passing NumberFormatter.isValidEmail reaches the network.
        if (TextUtils.isEmpty(mEmail.getText().toString())) {
            mEmail.setError("");
            mEmail.setHint(getString(R.string.mail_blank));
            mEmail.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
        } else if (!NumberFormatter.isValidEmail(mEmail.getText().toString())) {
            mEmail.setError("");
            mEmail.setHint(getString(R.string.enter_valid_email));
            mEmail.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
        } else {
            requestUserVerification(mEmail.getText().toString());
        }
    }

    private void requestUserVerification(final String email) {
        // Without a connection no request is made, and the no-network dialog is shown instead.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            DialogHelper.showProgressDialog(getActivity(), true);
            NetworkAdapter.get(getActivity()).forgotPasswordUserVerification(email, new ResponseCallback() {

                @Override
                public void success(final Object o) {
                    handleVerificationResponse((GenericResponse) o);
                }

                public void handleVerificationResponse(GenericResponse<GenericMessageModel> forgotPasswordResponse) {
                    // The dialog is dismissed before the isAdded check so it never lingers; a
                    // detached fragment then skips all UI work.
                    DialogHelper.dismissProgressDialog();
                    if (!isAdded()) return;

                    // There are three outcomes. No server error means the email was accepted; an
                    // error whose getIsValid is 0 leads to sign-up; any other error is only
                    // displayed.
                    if (forgotPasswordResponse.getGenericServerError() == null) {
                        DialogHelper.showSingleActionDialog(getActivity(), null, getString(R.string.change_pass_desc), new DialogHelper.ActionListener() {
                            @Override
                            public void onAction() {
                                // The email is saved only when the user confirms the dialog, right
                                // before the handoff, so the next screen can read it.
                                PreferencesHelper.putString(getActivity(), "forgot_pass_email", email);
                                listener.onOtpRequested();
                            }
                        });
                    } else if (forgotPasswordResponse.getGenericServerError().getIsValid() == 0) {
                        DialogHelper.showSingleActionDialog(getActivity(), null, forgotPasswordResponse.getGenericServerError().getMessage(), new DialogHelper.ActionListener() {
                            @Override
                            public void onAction() {
                                PreferencesHelper.putString(getActivity(), "forgot_pass_email", email);
                                listener.onSignUpRequested();
                            }
                        });
                    } else {
                        // Passing false means OK only closes the dialog, with no redirect to
                        // login.
                        showMessage(forgotPasswordResponse.getGenericServerError().getMessage(), false);
                    }
                }

                @Override
                public void failure(RestError error) {
                    DialogHelper.dismissProgressDialog();
                    if (!isAdded()) return;
                    showMessage(error.getServerErrorMessage() != null ? error.getServerErrorMessage() : getString(R.string.please_try_later), false);
                }
            });
        } else {
            DialogHelper.showNoNetworkDialog(getActivity());
        }
    }

    /**
     * Shows the message in a confirm dialog with OK as the positive button. On OK, the activity is
     * asked to show login only when redirectToLogin is true.
     */
    private void showMessage(String message, final boolean redirectToLogin) {
        DialogHelper.showConfirmDialog(getActivity(), "", message, getString(R.string.ok), "", false, new DialogHelper.DialogCallback() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                if (redirectToLogin)
                    listener.onLoginRequested();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {

            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ForgotPasswordListener; otherwise attaching fails
            // with a ClassCastException.
            listener = (ForgotPasswordListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity() + " must implement OnRegisterFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password_new, container, false);
        ButterKnife.bind(this, view);
        View backgroundImage = view.findViewById(R.id.root_view);
        int backgrounds[] = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3};
        backgroundAnimator = new BackgroundAnimator(backgroundImage, backgrounds);
        backgroundAnimator.start();
        mEmail.requestFocus();
        // Brings up the soft keyboard right away so the focused email field can be typed into.
        showKeyboard(getActivity());
        TransitionSet set = new TransitionSet();
        set.addTransition(new Slide(Gravity.RIGHT));
        set.addTransition(new ChangeBounds());
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        TransitionManager.beginDelayedTransition(container, set);
        return view;
    }

    public static void showKeyboard(Context context){
        InputMethodManager methodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggleSoftInput switches the keyboard's current state; SHOW_FORCED keeps it shown until
        // it is explicitly hidden.
        methodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the background animation begun in onCreateView.
        backgroundAnimator.stop();
    }

    public interface ForgotPasswordListener {
        public void onOtpRequested();

        public void onSignUpRequested();

        public void onLoginRequested();
    }

}
