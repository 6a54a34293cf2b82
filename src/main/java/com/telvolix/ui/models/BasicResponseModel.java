/*
 * Getters only; fields keep the Java defaults, 0 and null, until something fills them.
 */
package com.telvolix.ui.models;

/**
 * Answer of a follow toggle: success 1 and the server's message.
 */
public class BasicResponseModel {
    int success;
    String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
