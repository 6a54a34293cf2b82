/*
 * Holds only an _id field and exposes no accessor for it.
 */
package com.telvolix.ui.models;

public class NotificationSubscriptionResponse {
    String _id;

}
