/*
 * Wraps a StaticUrlData payload, returned by getData.
 */
package com.telvolix.ui.models;

public class StaticUrlResponse {
    private StaticUrlData data;

    public StaticUrlData getData() {
        return data;
    }
}
