/*
 * Getters only, with no setters or constructor, so every field stays null unless something outside
 * this class fills it.
 */
package com.telvolix.ui.models;

/**
 * The signed-in account: its name, access token and picture.
 */
public class LoginDataModel {
    String name;
    String authToken;
    String profilePic;

    public String getName() {
        return name;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
