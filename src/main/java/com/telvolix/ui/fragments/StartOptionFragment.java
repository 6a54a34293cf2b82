/*
 * Shows the start screen with register, login, skip and Facebook sign-in, over a cycling gradient
 * background, an animated character image and a looping video. Register, login and skip taps go
 * straight to the host activity through StartOptionListener, which onAttach requires the activity
 * to implement. Facebook sign-in is a round trip: a tap starts FacebookActivity with request code
 * 1, onActivityResult reads the returned access token, and loginWithSocial sends it to the server,
 * saves the session and tells the listener. The gradient animator starts in onCreateView and stops
 * in onDestroy.
 */
package com.telvolix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.activities.FacebookActivity;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.util.PreferencesHelper;
import com.telvolix.ui.models.AccessTokenModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.widgets.BackgroundAnimator;

public class StartOptionFragment extends BaseToolbarFragment
{
    /**
     * Set in onAttach and cleared in onDetach, so the click handlers and the login callback expect
     * the fragment to be attached when they run.
     */
    private StartOptionListener listener;
    private MediaController mediaController;
    @Bind(R.id.btn_skip)
    TextView mSkip;
    @Bind(R.id.imgCharacter)
    ImageView imgcharacter;
    @Bind(R.id.videoLogin)
    VideoView mVideoLogin;
    private BackgroundAnimator gradientCycler;

    @OnClick(R.id.btnFacebook) void facebookLogin() {
        // The keyboard is hidden before either branch, so it does not stay over the next activity
        // or the no-network dialog.
        NumberFormatter.hideKeyboard(getActivity());
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            AnalyticsTracker.getInstance().logScreen("Tap Social Login Facebook", null);
            Intent intent = new Intent(getActivity(), FacebookActivity.class);
            // Request code 1 is the value onActivityResult matches to pick up the token.
            startActivityForResult(intent, 1);
        }
        else {
            DialogHelper.showNoNetworkDialog(getActivity());
        }
    }
    @OnClick(R.id.btn_register) void onRegister()
    {
        listener.onRegisterRequested();
    }
    @OnClick(R.id.btn_skip) void onSkip ()
    {
        listener.onSkipPressed();
    }
    @OnClick(R.id.btnLogin) void onLoginSelected()
    {
        listener.onLoginRequested();
    }

    /**
     * This runs on every onResume, so each return builds a new MediaController. The controller is
     * hidden, which lets the video play without on-screen controls.
     */
    public void  playVideo(){
        DebugLog.verbose("VIDEO", "VIDEO PLAYING");
        mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(mVideoLogin);
        mVideoLogin.setMediaController(mediaController);
        mediaController.setVisibility(View.GONE);
        mVideoLogin.requestFocus();
        mVideoLogin.start();
        mVideoLogin.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping can be turned on only once the player reports it is prepared, so it is
                // set here and not next to start().
                mediaPlayer.setLooping(true);
            }
        });
        mVideoLogin.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView skips its own error
                // handling and the video just stays paused.
                mVideoLogin.pause();
                return true;
            }
        });
    }

    public interface StartOptionListener
    {
        void onRegisterRequested();
        void onLoginRequested();
        void onSkipPressed();
        void onLoginSucceeded();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // The cast fails if the host activity does not implement StartOptionListener, and the
            // exception is rethrown with a message that names the activity.
            listener = (StartOptionListener) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(getActivity() + " must implement OnLoginFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_start_option, container, false);

        ButterKnife.bind(this, view);
        View backgroundImage = view.findViewById(R.id.root_view);
        int[] drawables = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3};
        gradientCycler  = new BackgroundAnimator(backgroundImage, drawables);
        gradientCycler.start();

        GlideDrawableImageViewTarget imageViewTarget = new
                GlideDrawableImageViewTarget(imgcharacter);
        Glide.with(this)
                .load(R.raw.hiiii)
                .into(imageViewTarget);

        // The preference defaults to false, so skip stays visible until "login_skipped" has been
        // stored as true.
        if (PreferencesHelper.getBoolean(getActivity(), "login_skipped", false))
        {
            mSkip.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        playVideo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The model is built for every result but is used only for request code 1 with non-null
        // data. A result with no data, such as a cancelled sign-in, leaves the screen unchanged.
        AccessTokenModel accessTokenModel = new AccessTokenModel();
        switch (requestCode) {
            case 1:
                if (data != null) {
                    accessTokenModel.setAccess_token(data.getStringExtra("access_token"));
                    loginWithSocial(accessTokenModel, "facebook");
                }
                break;
        }
    }
    /**
     * The progress dialog is dismissed on both success and failure. A failure shows nothing
     * further; a refusal in the answer shows the server's message. An answer that comes after the
     * screen has gone is dropped.
     */
    private void loginWithSocial(AccessTokenModel accessTokenModel, String socialPlatform){
        DialogHelper.showProgressDialog(getActivity(), true);
        // socialPlatform is sent as given; its only caller passes "facebook".
        NetworkAdapter.get(getContext()).socialLogin(socialPlatform, accessTokenModel,new ResponseCallback() {
            @Override
            public void success(Object o) {
                // The raw response is cast without a check, and the handler's parameter type
                // treats its data as LoginDataModel.
                handleLoginResponse((GenericResponse) o);
            }
            public void handleLoginResponse(GenericResponse<LoginDataModel> loginResponse) {

                DialogHelper.dismissProgressDialog();
                // The dialog is dismissed before this check, so it does not stay on screen even
                // when the answer is dropped.
                if (!isAdded()) return;
                if (loginResponse.getGenericServerError() != null) {
                    DialogHelper.showMessageDialog(getActivity(), null, loginResponse.getGenericServerError().getMessage(), getString(R.string.ok));
                    return;
                }
                // The session is saved before the listener is told, so the host already has a
                // stored login when onLoginSucceeded runs.
                UserSession.getInstance().saveLogin(loginResponse.getData(), getActivity());
                listener.onLoginSucceeded();

            }
            @Override
            public void failure(RestError error) {
                DialogHelper.dismissProgressDialog();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the gradient animation started in onCreateView.
        gradientCycler.stop();
    }
}
