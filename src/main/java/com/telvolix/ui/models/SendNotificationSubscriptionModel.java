/*
 * Both flags default to false, so a body sent without calling the setters asks for notifications
 * on.
 */
package com.telvolix.ui.models;

/**
 * Turns a device's notifications off (dnd and mute true) or on.
 */
public class SendNotificationSubscriptionModel {
    String deviceId;
    /**
     * Set together with mute; see the class comment for the off and on cases.
     */
    boolean dnd;
    boolean mute;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDnd(boolean dnd) {
        this.dnd = dnd;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
