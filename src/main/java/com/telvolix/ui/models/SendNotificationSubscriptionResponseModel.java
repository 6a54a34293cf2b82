/*
 * An empty response type that declares no fields or methods.
 */
package com.telvolix.ui.models;

public class SendNotificationSubscriptionResponseModel {
}
