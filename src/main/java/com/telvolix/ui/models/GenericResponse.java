/*
 * Generic envelope: T is the payload type, so one class serves every endpoint. Callers read data
 * or genericServerError, and either may be null.
 */
package com.telvolix.ui.models;

/**
 * Answer holding its payload under data, or the server's refusal under genericServerError.
 */
public class GenericResponse<T> {
    T data;
    ServerError genericServerError;

    public T getData() {
        return data;
    }

    public ServerError getGenericServerError() {
        return genericServerError;
    }

    /**
     * The server's message; isValid 0 marks an account that is not verified.
     */
    public static class ServerError {
        String message;
        /**
         * An int flag rather than a boolean. Its default is 0, so a missing value reads the same
         * as an unverified account.
         */
        int isValid;

        public String getMessage() {
            return message;
        }

        public int getIsValid() {
            return isValid;
        }
    }
}
