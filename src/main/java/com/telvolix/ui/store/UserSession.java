/*
 * Singleton that keeps the user's name, profile picture URL and auth token in memory and writes
 * them to preferences when a login is saved.
 */
package com.telvolix.ui.store;

import android.content.Context;

import com.telvolix.ui.util.PreferencesHelper;
import com.telvolix.ui.models.LoginDataModel;

public class UserSession {

    private static UserSession INSTANCE = new UserSession();

    private String name;
    private String profilePicUrl;
    private String authToken;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    private UserSession() {

    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    /**
     * Reads the persisted token rather than the in-memory authToken, so it survives process
     * restarts. Returns null if no token was ever saved.
     */
    public String getAccessToken(Context context) {
        return PreferencesHelper.getString(context, "user_acccess_token", null);
    }

    public void saveLogin(LoginDataModel loginDataModel, Context context) {
        this.name = loginDataModel.getName();
        this.authToken = loginDataModel.getAuthToken();
        this.profilePicUrl = loginDataModel.getProfilePic();
        PreferencesHelper.putString(context, "user_name", name);
        PreferencesHelper.putString(context, "user_profile_pic", profilePicUrl);
        // This key must match the one getAccessToken reads.
        PreferencesHelper.putString(context, "user_acccess_token", authToken);
    }

    public boolean isLoggedIn(Context context){
        // saveLogin never writes logged_in, so saving a login here does not by itself make this
        // return true.
        return PreferencesHelper.getBoolean(context,"logged_in", false);
    }
}
