/*
 * Holds a single message string, read through getMessage.
 */
package com.telvolix.ui.models;

public class GenericMessageModel {
    String message;

    public String getMessage() {
        return message;
    }
}
