/*
 * Wraps a SectionData payload, returned by getData.
 */
package com.telvolix.ui.models;

public class SectionResponse {
    SectionData data;

    public SectionData getData() {
        return data;
    }
}
