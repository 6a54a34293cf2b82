/*
 * Wraps a UserRegistrationData payload, returned by getData.
 */
package com.telvolix.ui.models;

public class UserRegistrationResponse {
    UserRegistrationData data;

    public UserRegistrationData getData() {
        return data;
    }
}
