package com.telvolix.ui.models;

/**
 * A notification topic; no member is read.
 */
public class NotificationTopic {
}
