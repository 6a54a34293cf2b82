/*
 * Item type code for the single row kind in the notification hub list.
 */
package com.telvolix.ui.models;

public interface INotificationHubRecyclerViewItem extends IRecyclerViewItem {

    int TYPE_NOTIFICATION_HUB = 0;
}
