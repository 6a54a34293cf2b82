package com.telvolix.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.AdHelper;

public class BaseActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void loadAdView(AdView adView) {
        // A layout without an ad view passes null, and then no ad is requested.
        if (adView != null) {
            AdHelper.loadAd(this, adView);
        }
    }

    public String getAndroidId() {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * Returns the session's access token, not an id, and returns null when no user is logged in.
     */
    public String getLoggedInUserId(){
        return UserSession.getInstance().isLoggedIn(this)? UserSession.getInstance().getAccessToken(this): null;
    }

    public boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
