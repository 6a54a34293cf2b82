/*
 * Runs the one-time-code step of sign-in. The user types a code into the OTP view and taps Go, or
 * switches to a second card to have the code mailed again. Both paths check input and network,
 * show a progress dialog, call NetworkAdapter and pass the reply to a response method. That method
 * dismisses the dialog and drops the reply if the fragment is no longer added. A good code saves
 * the login in UserSession and tells the host activity through OnUserVerificationListener, which
 * onAttach requires; a gradient background animation runs from onCreateView to onDestroy.
 */
package com.telvolix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.models.GenericMessageModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.widgets.BackgroundAnimator;
import com.telvolix.ui.widgets.OtpView;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

public class UserVerificationFragment extends BaseToolbarFragment implements View.OnKeyListener {
    /**
     * These five fields are filled by the generated view binder during onCreateView and nulled by
     * its unbind, so they are usable only while the view exists.
     */
    @Bind(R.id.otp_view)
    OtpView otp_view;

    @Bind(R.id.llVerification)
    ViewGroup mVerificationView;
    @Bind(R.id.llResendCode)
    ViewGroup mResendCodeView;
    @Bind(R.id.container)
    ViewGroup mContainer;
    @Bind(R.id.emailField)
    EditText mEmailField;

    /**
     * Created and started in onCreateView and stopped in onDestroy, so onDestroy relies on
     * onCreateView having run.
     */
    private BackgroundAnimator backgroundAnimator;
    /**
     * Set from the host context in onAttach and cleared in onDetach. The isAdded check in
     * onOtpVerificationResponse keeps a late reply from reaching it after detach.
     */
    private OnUserVerificationListener verificationListener;

    @OnClick(R.id.btnGo)
    void codeVerification() {
        // An incomplete code never reaches the network. The user gets a one-button dialog with the
        // verification_code_val text, and its empty action does nothing further.
        if (!otp_view.isComplete()) {
            DialogHelper.showSingleActionDialog(getActivity(),
                    null,
                    getString(R.string.verification_code_val),
                    new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });

        } else {
            // The progress dialog is shown only after the network check passes. The success path
            // (through onOtpVerificationResponse) and the failure path both dismiss it.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                DialogHelper.showProgressDialog(getActivity(), true);
                NetworkAdapter.get(getActivity()).otpVerification(otp_view.getOTP(), new ResponseCallback() {
                    @Override
                    public void success(Object response) {
                        // The reply is cast unchecked, so otpVerification has to deliver a
                        // GenericResponse carrying LoginDataModel data.
                        onOtpVerificationResponse((GenericResponse<LoginDataModel>) response);
                    }

                    @Override
                    public void failure(RestError error) {
                        // A transport failure only removes the dialog; the user sees no message
                        // and can tap Go again.
                        DialogHelper.dismissProgressDialog();
                    }
                });
            } else {
                DialogHelper.showNoNetworkDialog(getActivity());
            }


        }

    }

    @OnClick(R.id.btn_send_code)
    void resendCodeMail() {
        // The email is passed as typed; resendVerificationCode does the empty and format checks.
        String email = mEmailField.getText().toString();
        resendVerificationCode(email);
    }

    @OnClick(R.id.txtResendCode)
    void onResendCode() {
        //Open the card from the user can enter the email id
        if (mResendCodeView.getVisibility() == View.GONE) {
            NumberFormatter.hideKeyboard(getActivity());
            mVerificationView.setVisibility(View.GONE);
            TransitionSet slideIn = new TransitionSet();
            slideIn.addTransition(new Slide(Gravity.RIGHT));
            // The verification card was hidden before the transition began, so it vanishes at
            // once. Only the resend card, shown after this call, is animated, sliding in from the
            // right.
            TransitionManager.beginDelayedTransition(mContainer, slideIn);
            mResendCodeView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.txtCancel)
    void onCancel() {
        // Runs only while the verification card is hidden and undoes onResendCode. The resend card
        // goes at once and the verification card slides in from the left.
        if (mVerificationView.getVisibility() == View.GONE) {
            NumberFormatter.hideKeyboard(getActivity());
            mResendCodeView.setVisibility(View.GONE);
            TransitionSet slideIn = new TransitionSet();
            slideIn.addTransition(new Slide(Gravity.LEFT));
            TransitionManager.beginDelayedTransition(mContainer, slideIn);
            mVerificationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnUserVerificationListener. Otherwise attaching fails
        // at once with a ClassCastException naming the activity, not later when verification
        // succeeds.
        try {
            verificationListener = (OnUserVerificationListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity() + " must implement OnUserVerificationListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_user_verification, container, false);
        // Binding has to come before the OTP view and card fields are used below.
        ButterKnife.bind(this, view);
        View rootView = view.findViewById(R.id.root_view);
        int[] backgrounds = new int[]{R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3};
        // root_view and the three gradient drawables are handed to the animator; start here is
        // paired with stop in onDestroy.
        backgroundAnimator = new BackgroundAnimator(rootView, backgrounds);
        backgroundAnimator.start();

        TransitionSet set = new TransitionSet();
        set.addTransition(new Slide(Gravity.RIGHT));
        set.addTransition(new ChangeBounds());
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        // Slide and ChangeBounds run together while the container takes this fragment's view.
        TransitionManager.beginDelayedTransition(container, set);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is forced open and the OTP view focused, so the code can be typed at
        // once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        otp_view.requestFocus();
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops referring to an activity it has left.
        verificationListener = null;
    }


    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returning false leaves every key event to the view's default handling.
        return false;
    }


    void resendVerificationCode(String email) {

        // A null or empty email, or one that NumberFormatter.isValidEmail rejects, gets the
        // enter_valid_email dialog and no request is sent.
        if (!TextUtils.isEmpty(email) && NumberFormatter.isValidEmail(email)) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                DialogHelper.showProgressDialog(getActivity(), true);
                // A success is passed on to onResendCodeResponse; a failure only dismisses the
                // progress dialog.
                NetworkAdapter.get(getActivity()).resendOtp(email,
                        new ResponseCallback() {
                            @Override
                            public void success(Object response) {
                                onResendCodeResponse((GenericResponse<GenericMessageModel>) response);
                            }

                            @Override
                            public void failure(RestError error) {
                                DialogHelper.dismissProgressDialog();
                            }
                        });
            } else {
                DialogHelper.showNoNetworkDialog(getActivity());
            }
        } else {
            DialogHelper.showSingleActionDialog(getActivity(),
                    null,
                    getString(R.string.enter_valid_email),
                    new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
        }
    }


    private void onResendCodeResponse(GenericResponse<GenericMessageModel> resendResponse) {
        // The progress dialog goes before either outcome is shown, or before an answer that comes
        // after the screen has gone is dropped.
        DialogHelper.dismissProgressDialog();
        if (!isAdded()) return;
        // A null server error means the resend worked and a toast confirms it. Otherwise the
        // server's own message is shown in a one-button dialog.
        if (resendResponse.getGenericServerError() == null) {
            Toast.makeText(getActivity(), "Code has been resent successfully", Toast.LENGTH_LONG).show();
            DialogHelper.dismissProgressDialog();
        } else {
            DialogHelper.showSingleActionDialog(getActivity(),
                    null,
                    resendResponse.getGenericServerError().getMessage(),
                    new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
        }
    }

    private void onOtpVerificationResponse(GenericResponse<LoginDataModel> otpVerificationResponse) {
        DialogHelper.dismissProgressDialog();
        // An answer that comes after the screen has gone is dropped.
        if (!isAdded()) return;
        if (otpVerificationResponse.getGenericServerError() == null) {
            // The login data is handed to UserSession before the listener is told, so onVerified
            // runs after the save call.
            UserSession.getInstance().saveLogin(otpVerificationResponse.getData(), getActivity());
            verificationListener.onVerified();
        } else {
            DialogHelper.showSingleActionDialog(getActivity(), null,
                    otpVerificationResponse.getGenericServerError().getMessage(),
                    new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animator started in onCreateView.
        backgroundAnimator.stop();
    }

    /**
     * The host activity implements this to move on once the code is accepted; onAttach enforces
     * it.
     */
    public interface OnUserVerificationListener {
        void onVerified();
    }
}
