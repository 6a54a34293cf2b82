/*
 * A list item with no data that reports itself as the category text row type.
 */
package com.telvolix.ui.models;

public class NotificationSettingsCategoryText implements INotificationSettingsRecyclerViewItem {


    @Override
    public int getItemType() {
        return TYPE_NOTIFICATION_CATEGORY_TEXT;
    }
}
