/*
 * Holds a list of notification topics and the dnd flag, each read through its getter.
 */
package com.telvolix.ui.models;

import java.util.ArrayList;

public class NotificationCategoryResponse {
     ArrayList<NotificationTopic> topics;
     boolean dnd;

    public ArrayList<NotificationTopic> getTopics() {
        return topics;
    }

    public boolean isDnd() {
        return dnd;
    }
}
