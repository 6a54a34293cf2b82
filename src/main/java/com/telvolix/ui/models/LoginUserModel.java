/*
 * Setters only, so the password is never read back through this class.
 */
package com.telvolix.ui.models;

/**
 * Login request: email and password as typed.
 */
public class LoginUserModel {
    String email;
    String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
