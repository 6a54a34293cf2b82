/*
 * Write-only request body; platform is a free string chosen by the caller.
 */
package com.telvolix.ui.models;

/**
 * Registers a device's push token for notifications.
 */
public class NotificationSubscriptionModel {
    String deviceId;
    /**
     * The push token to register, stored as given.
     */
    String deviceToken;
    String platform;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
