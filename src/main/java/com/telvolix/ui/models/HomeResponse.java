/*
 * Wraps a HomeData payload, returned by getData.
 */
package com.telvolix.ui.models;

public class HomeResponse {
    private HomeData data;

    public HomeData getData() {
        return data;
    }
}
