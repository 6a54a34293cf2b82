/*
 * Wraps a VersionsData payload, returned by getVersionsData.
 */
package com.telvolix.ui.models;

public class VersionsResponseModel {
    VersionsData data;

    public VersionsData getVersionsData(){return data;}
}
