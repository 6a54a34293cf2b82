/*
 * Collects the sign-up form, checks it locally, and sends a UserRegistration built from the three
 * fields through NetworkAdapter.register while a progress dialog is shown. The host handles
 * navigation: terms, back and a successful sign-up go to the listener, which is captured in
 * onAttach and cleared in onDetach. Creating the view also starts an animated gradient background
 * and a slide-in transition.
 */
package com.telvolix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.models.UserRegistration;
import com.telvolix.ui.models.UserRegistrationResponse;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.widgets.BackgroundAnimator;
import com.telvolix.ui.widgets.CustomFontEdittext;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

/**
 * Registration screen: name, email and password, checked like the login fields, then the register
 * call. Once the account is made the host opens the code screen. The host activity must implement
 * RegisterListener.
 */
public class RegisterFragment extends BaseToolbarFragment {

    /**
     * ButterKnife.bind fills these in onCreateView. They are package-visible so the binder can
     * assign them, and they are null again after unbind.
     */
    @Bind(R.id.nameField)
    CustomFontEdittext mName;
    @Bind(R.id.emailField)
    CustomFontEdittext mEmail;
    @Bind(R.id.passwordField)
    CustomFontEdittext mPassword;

    /**
     * The host activity, non-null only between onAttach and onDetach.
     */
    private RegisterListener listener;
    private BackgroundAnimator backgroundAnimator;

    @OnClick(R.id.btn_register)
    void register() {
        // Nothing is sent unless every field passes, and the field errors stay visible.
        if (validateFields()) {
            NumberFormatter.hideKeyboard(getActivity());
            // The network check comes before the dialog, so a tap while offline shows the
            // no-network notice instead of a spinner.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                DialogHelper.showProgressDialog(getActivity(), true);
                NetworkAdapter.get(getActivity()).register(buildUser(), new ResponseCallback<UserRegistrationResponse>() {
                    @Override
                    public void success(UserRegistrationResponse response) {
                        DialogHelper.dismissProgressDialog();
                        // The response body is not read; success alone moves the host to its next
                        // screen.
                        listener.onSignUpRequested();
                    }

                    @Override
                    public void failure(RestError error) {
                        DialogHelper.dismissProgressDialog();
                        // Uses the server's own text when present, else the generic
                        // please-try-later string, for example when error is null.
                        String message = error != null && error.getServerErrorMessage() != null
                                ? error.getServerErrorMessage() : getString(R.string.please_try_later);
                        // The action callback is empty, so after the dialog the user is still on
                        // the form and can try again.
                        DialogHelper.showSingleActionDialog(getActivity(), null, message, new DialogHelper.ActionListener() {
                            @Override
                            public void onAction() {

                            }
                        });
                    }
                });
            } else {
                DialogHelper.showNoNetworkDialog(getActivity());
            }
        }
    }

    @OnClick(R.id.txtTerms)
    void onTerms() {
        listener.onTermsRequested();
    }

    @OnClick(R.id.btnBack)
    void onBack() {
        NumberFormatter.hideKeyboard(getActivity());
        listener.onBackRequested();
    }

    /**
     * Texts are taken exactly as typed, without trimming, and the profile picture is left unset.
     */
    private UserRegistration buildUser() {
        UserRegistration userRegistration = new UserRegistration();
        userRegistration.setName(mName.getText().toString());
        userRegistration.setEmail(mEmail.getText().toString());
        userRegistration.setPassword(mPassword.getText().toString());
        return userRegistration;
    }

    /**
     * Every field is checked, so all errors show at once.
     */
    private boolean validateFields() {
        boolean valid = true;
        if (TextUtils.isEmpty(mName.getText().toString())) {
            mName.setError(getString(R.string.name_blank));
            valid = false;
        }
        if (TextUtils.isEmpty(mPassword.getText().toString())) {
            mPassword.setError(getString(R.string.password_blank));
            valid = false;
        }
        if (TextUtils.isEmpty(mEmail.getText().toString())) {
            mEmail.setError(getString(R.string.mail_blank));
            valid = false;
        } else if (!NumberFormatter.isValidEmail(mEmail.getText().toString())) {
            mEmail.setError(getString(R.string.enter_valid_email));
            valid = false;
        }
        return valid;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast runs on attach, so a host without the interface fails at once rather than
            // on the first click.
            listener = (RegisterListener) context;
        } catch (ClassCastException e) {
            // The new exception names the activity; the original one is not attached as its cause.
            throw new ClassCastException(getActivity() + " must implement RegisterListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, view);
        View backgroundImage = view.findViewById(R.id.root_view);
        // The three gradients the animator cycles through on the root view. It runs until
        // onDestroy stops it.
        int backgrounds[] = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3};
        backgroundAnimator = new BackgroundAnimator(backgroundImage, backgrounds);
        backgroundAnimator.start();
        TransitionSet set = new TransitionSet();
        set.addTransition(new Slide(Gravity.RIGHT));
        set.addTransition(new ChangeBounds());
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        // Animates the container's next layout change: the form slides in from the right while
        // bounds change at the same time.
        TransitionManager.beginDelayedTransition(container, set);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment no longer holds the activity once detached.
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        backgroundAnimator.stop();
    }

    /**
     * Implemented by the host activity; each method is one navigation step the fragment asks for.
     */
    public interface RegisterListener {
        void onTermsRequested();

        void onBackRequested();

        void onSignUpRequested();
    }
}
