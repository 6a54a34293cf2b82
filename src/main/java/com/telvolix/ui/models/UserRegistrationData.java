/*
 * Getter-only answer; message is null unless filled.
 */
package com.telvolix.ui.models;

/**
 * Answer of a registration: the server's message.
 */
public class UserRegistrationData {
    String message;

    public String getMessage() {
        return message;
    }
}
