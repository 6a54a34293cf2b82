/*
 * Starts a Facebook login as soon as the screen is created and turns the outcome into this
 * activity's result. It has no layout of its own and closes on either callback.
 */
package com.telvolix.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginManager;
import com.telvolix.ui.base.BaseActivityNew;

/**
 * Signs in with Facebook for the screen that started it (request code 1): finishes with the token
 * in the "access_token" extra, or with no data when the sign-in is cancelled.
 */
public class FacebookActivity extends BaseActivityNew {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().logIn(this, new LoginManager.Callback() {
            @Override
            public void onSuccess(String accessToken) {
                setResult(RESULT_OK, new Intent().putExtra("access_token", accessToken));
                finish();
            }

            @Override
            public void onCancel() {
                // No intent is attached, so the caller gets null data and must check the result
                // code before reading any extra.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
