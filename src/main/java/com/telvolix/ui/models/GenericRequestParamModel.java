/*
 * Mutable request body shared by signed-in calls. otherUserId has a setter but no getter in this
 * class.
 */
package com.telvolix.ui.models;

/**
 * Request body of the signed-in calls: userId carries the access token (null for a guest).
 */
public class GenericRequestParamModel {
    String userId;
    /**
     * Read and written like userId, with no default; it stays null until set.
     */
    String deviceId;
    String otherUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }
}
