/*
 * Has only setters, so it is built on the client and never read back here; fields left unset stay
 * null.
 */
package com.telvolix.ui.models;

/**
 * Social sign-in request: the platform's token (and, for a token pair, its secret and user id).
 */
public class AccessTokenModel {
    String access_token;
    /**
     * Stays null unless setOauth_token_secret is called.
     */
    String oauth_token_secret;
    String user_id;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setOauth_token_secret(String oauth_token_secret) {
        this.oauth_token_secret = oauth_token_secret;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
