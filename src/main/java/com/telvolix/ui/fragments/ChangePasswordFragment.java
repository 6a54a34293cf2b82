/*
 * Lets the user set a new password for the account being recovered. Clicking go runs
 * validateInputs. Only if validation passes and the network is up is resetPassword sent, with the
 * email stored under forgot_pass_email and the confirmed password. The result is shown in a
 * dialog, and a successful reset is reported to the hosting activity through
 * PasswordChangeListener, which onAttach requires. onCreateView also starts a gradient background
 * animation that onDestroy stops.
 */
package com.telvolix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.PreferencesHelper;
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

public class ChangePasswordFragment extends BaseToolbarFragment {

    @Bind(R.id.edtNewPass)
    CustomFontEdittext mEdtNewPass;
    @Bind(R.id.edtConfPass)
    CustomFontEdittext mEdtConfPass;


    /**
     * Hosting activity, cast in onAttach and called once the reset succeeds.
     */
    private PasswordChangeListener listener;
    private BackgroundAnimator backgroundAnimator;

    /**
     * Checks run in a fixed order and only the first failing field is marked: empty new password,
     * empty confirmation, confirmation under 5 characters, then mismatch. For example, new "abcd"
     * with confirm "abcd" fails the length check, while "abcdef" with "abcdeg" reaches the
     * mismatch dialog.
     */
    private boolean validateInputs() {
        boolean isValid = true;
        if (TextUtils.isEmpty(mEdtNewPass.getText().toString())) {
            mEdtNewPass.setError("");
            mEdtNewPass.setHint(getString(R.string.password_blank));
            mEdtNewPass.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
            isValid = false;
        }
        else if (TextUtils.isEmpty(mEdtConfPass.getText().toString())) {
            mEdtConfPass.setError("");
            mEdtConfPass.setHint(getResources().getString(R.string.password_blank));
            mEdtConfPass.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
            isValid = false;
        }
        else if (mEdtConfPass.getText().toString().length() < 5) {
            mEdtConfPass.setError("");
            mEdtConfPass.setHint(getResources().getString(R.string.enter_valid_password));
            mEdtConfPass.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.light_red));
            isValid = false;
        }
        else {
            String newPass = mEdtNewPass.getText().toString();
            String confPass = mEdtConfPass.getText().toString();
            if (!newPass.equals(confPass)) {
                isValid = false;
                DialogHelper.showSingleActionDialog(getActivity(), null, getString(R.string.new_conf_not_match), new DialogHelper.ActionListener() {
                    @Override
                    public void onAction() {

                    }
                });
            }
        }
        return isValid;
    }

    @OnClick(R.id.btnGo)
    void changePassword() {
        if (validateInputs()) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                DialogHelper.showProgressDialog(getActivity(), true);
                NetworkAdapter.get(getActivity())
                        .resetPassword(PreferencesHelper.getString(getActivity(), "forgot_pass_email", ""), mEdtConfPass.getText().toString(), new ResponseCallback() {

                            @Override
                            public void success(final Object o) {
                                handleResetResponse((GenericResponse) o);
                            }

                            public void handleResetResponse(GenericResponse<GenericMessageModel> resetResponse) {
                                // The progress dialog is dismissed before the isAdded check so it
                                // never stays up. The rest is skipped once the fragment is
                                // detached, since getActivity and resources would no longer be
                                // available.
                                DialogHelper.dismissProgressDialog();
                                if (!isAdded()) return;
                                // A null server error means the reset succeeded; the dialog's
                                // action then tells the activity the reset is done.
                                if (resetResponse.getGenericServerError() == null) {
                                    DialogHelper.showDismissibleActionDialog(getActivity(), null, "Password reset successful", getResources().getString(R.string.ok), new DialogHelper.ActionListener() {
                                        @Override
                                        public void onAction() {
                                            listener.onPasswordReset();
                                        }
                                    }, false);
                                } else {
                                    DialogHelper.showMessageDialog(getActivity(), null, resetResponse.getGenericServerError().getMessage(),
                                            getResources().getString(R.string.ok));
                                }
                            }

                            @Override
                            public void failure(RestError error) {
                                DialogHelper.dismissProgressDialog();
                                if (!isAdded()) return;
                                // Falls back to the generic try-later text when the error carries
                                // no server message.
                                DialogHelper.showMessageDialog(getActivity(), null, error.getServerErrorMessage() != null ? error.getServerErrorMessage() : getString(R.string.please_try_later),
                                        getResources().getString(R.string.ok));
                            }
                        });
            } else {
                DialogHelper.showNoNetworkDialog(getActivity());
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement PasswordChangeListener; otherwise attaching fails
            // with a ClassCastException.
            listener = (PasswordChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity() + "must implement OnChangePasswordInteraction listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(ChangePasswordFragment.this, view);
        View backgroundImage = view.findViewById(R.id.root_view);
        // The three gradients are handed to BackgroundAnimator, which animates the root view with
        // them until onDestroy calls stop.
        int backgrounds[] = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3};
        backgroundAnimator = new BackgroundAnimator(backgroundImage, backgrounds);
        backgroundAnimator.start();
        TransitionSet set = new TransitionSet();
        set.addTransition(new Slide(Gravity.RIGHT));
        set.addTransition(new ChangeBounds());
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        // Beginning a delayed transition on the container makes the new layout slide in from the
        // right while bounds change at the same time.
        TransitionManager.beginDelayedTransition(container, set);
        mEdtNewPass.requestFocus();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the background animation begun in onCreateView.
        backgroundAnimator.stop();
    }

    public interface PasswordChangeListener {
        public void onPasswordReset();

    }

}
