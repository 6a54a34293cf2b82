/*
 * Recycler row wrapping one article. getItemType returns TYPE_NOTIFICATION_HUB from the interface,
 * which lets an adapter choose this row's view.
 */
package com.telvolix.ui.models;

/**
 * Notification hub row wrapping one article.
 */
public class NotificationHub implements INotificationHubRecyclerViewItem {
    Article article;

    public Article getArticle() {
        return article;
    }

    /**
     * The only way to fill the row; getArticle returns null until it is called.
     */
    public void setArticle(Article article) {
        this.article = article;
    }

    @Override
    public int getItemType() {
        return TYPE_NOTIFICATION_HUB;
    }
}
