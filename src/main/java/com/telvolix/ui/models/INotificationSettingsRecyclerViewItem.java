/*
 * Item type codes for notification settings rows and category text rows.
 */
package com.telvolix.ui.models;

public interface INotificationSettingsRecyclerViewItem extends IRecyclerViewItem {

        int TYPE_NOTIFICATION_SETTINGS = 0;
        int TYPE_NOTIFICATION_CATEGORY_TEXT = 1;


}
