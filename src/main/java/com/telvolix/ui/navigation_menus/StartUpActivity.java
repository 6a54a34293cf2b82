/*
 * Start screen that plays a looping background video and offers Facebook login, registration,
 * email login and skipping. Registering and skipping go through navigator, and the login button
 * opens LoginActivityNew. The Facebook button starts FacebookActivity, whose returned token
 * onActivityResult hands to loginWithSocialAccount. The video restarts on every onResume, and a
 * stored login_skipped preference hides the skip button.
 */
package com.telvolix.ui.navigation_menus;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.activities.FacebookActivity;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.fragments.StartOptionFragment;
import com.telvolix.ui.models.AccessTokenModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.util.PreferencesHelper;

public class StartUpActivity extends BaseActivityNew {

    /**
     * The same LoginNavigator type the email login screen uses, held here in its
     * StartOptionListener role.
     */
    private StartOptionFragment.StartOptionListener navigator = new LoginNavigator(this);

    @Bind(R.id.btn_skip)
    TextView mSkip;

    @Bind(R.id.videoLogin)
    VideoView mVideoLogin;

    /**
     * Replaced with a new controller each time playLoginVideo runs.
     */
    private MediaController videoController;

    /**
     * Request code 1 must match case 1 in onActivityResult.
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

    @OnClick(R.id.btn_register)
    void onRegister() {

        navigator.onRegisterRequested();
    }

    @OnClick(R.id.btn_skip)
    void onSkip() {

        navigator.onSkipPressed();
    }

    /**
     * Opens the email login screen directly, without going through navigator.
     */
    @OnClick(R.id.btnLogin)
    void onLoginSelected(){
        Intent intent = new Intent(this,LoginActivityNew.class);
        startActivity(intent);
    }

    /**
     * The controller is attached but hidden, so no playback controls show. Looping is set only
     * once the player is prepared. The error listener pauses and returns true, which tells
     * VideoView the error is handled, so it shows no error dialog of its own.
     */
    public void playLoginVideo(){

        DebugLog.verbose("VIDEO", "VIDEO PLAYING");

        videoController = new MediaController(this);
        videoController.setAnchorView(mVideoLogin);

        mVideoLogin.setMediaController(videoController);

        videoController.setVisibility(View.GONE);
        mVideoLogin.requestFocus();
        mVideoLogin.start();

        mVideoLogin.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

        mVideoLogin.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mVideoLogin.pause();
                return true;
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_start_option);
        ButterKnife.bind(this);
        // With the preference unset, the default false keeps the skip button visible.
        if(PreferencesHelper.getBoolean(this,"login_skipped",false)){
            mSkip.setVisibility(View.GONE);
        }
    }

    /**
     * Runs each time the screen comes back, so the video starts again and a new controller is
     * made.
     */
    @Override
    public void onResume() {
        super.onResume();
        playLoginVideo();
    }

    /**
     * Only request code 1, Facebook, is handled. resultCode is not checked, so any non-null data
     * starts a social login.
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

            default:
                break;
        }
    }

    /**
     * On success the session is saved before navigator is told; a refusal in the answer shows the
     * server's message. On failure only the progress dialog is dismissed.
     */
    private void loginWithSocialAccount(AccessTokenModel accessTokenModel, String socialPlatform) {

        // Shown before the request and dismissed in both callbacks.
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
                // A generic server error returns early, so no session is saved and navigator is
                // not told.
                if (loginResponse.getGenericServerError() != null) {
                    DialogHelper.showMessageDialog(StartUpActivity.this, null, loginResponse.getGenericServerError().getMessage(), getString(R.string.ok));
                    return;
                }

                UserSession.getInstance().saveLogin(loginResponse.getData(), StartUpActivity.this);

                navigator.onLoginSucceeded();
            }


        });

    }

}
