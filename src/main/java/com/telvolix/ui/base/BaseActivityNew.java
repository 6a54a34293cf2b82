/*
 * Base activity whose helpers give subclasses banner ad loading through AdHelper, the device's
 * Android ID, the logged-in session's access token, an API-level check and a one-step fragment
 * add. It holds no state of its own; the session lookup goes through the UserSession singleton.
 */
package com.telvolix.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.telvolix.ui.fragments.BaseToolbarFragment.FragmentTransitionType;
import com.telvolix.ui.store.UserSession;
import com.telvolix.ui.util.AdHelper;

public class BaseActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void loadAdView(AdView adView) {
        // A null adView is ignored, so callers need not check whether their layout has an ad slot.
        if (adView != null) {
            AdHelper.loadAd(this, adView);
        }
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getLoggedInUserId(){
        // Returns the session's access token itself while logged in, and null otherwise.
        return UserSession.getInstance().isLoggedIn(this)? UserSession.getInstance().getAccessToken(this): null;
    }

    public boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Adds fragment to container under tag with the given animations (0 for none). With
     * ADD_TO_BACK_STACK_AND_ADD the transaction goes on the back stack, so Back removes the
     * fragment again; with ADD it does not.
     */
    public void showFragment(int container, Fragment fragment, String tag, int enterAnim, int exitAnim,
                             FragmentTransitionType transitionType) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Set before add so the animations apply to this add; 0 for either value means no
        // animation.
        transaction.setCustomAnimations(enterAnim, exitAnim);
        if (transitionType == FragmentTransitionType.ADD_TO_BACK_STACK_AND_ADD) {
            transaction.addToBackStack(tag);
        }
        transaction.add(container, fragment, tag);
        // commit is applied asynchronously, and it throws IllegalStateException if called after
        // the activity's state has been saved.
        transaction.commit();
    }
}
