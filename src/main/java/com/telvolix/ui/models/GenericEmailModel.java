/*
 * Carries an email and a password, set through the two setters; it has no getters.
 */
package com.telvolix.ui.models;

public class GenericEmailModel {
    String email;
    String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String pass) {
        this.password = pass;
    }
}
