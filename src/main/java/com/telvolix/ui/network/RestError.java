/*
 * Gives the screen's failure callback the server's error message and validity flag, copied once
 * when wrap builds it. The package-private constructor keeps creation inside the network package.
 */
package com.telvolix.ui.network;

import com.telvolix.ui.models.GenericResponse;

/**
 * A failed call: the message and isValid flag of the server's error answer. Both are empty
 * (null, -1) when no answer could be read.
 */
public class RestError {
    private String message;
    private int isValid = -1;

    RestError(GenericResponse.ServerError serverError) {
        if (serverError != null) {
            message = serverError.getMessage();
            isValid = serverError.getIsValid();
        }
    }

    public String getServerErrorMessage() {
        return message;
    }

    public int isValid() {
        return isValid;
    }
}
