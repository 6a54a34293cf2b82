/*
 * Process-wide singleton holding the latest ArticleResponse in memory. It also turns that
 * response's articles into notification hub list items, wrapping each Article in its own
 * NotificationHub and keeping their order.
 */
package com.telvolix.ui.store;

import com.telvolix.ui.models.Article;
import com.telvolix.ui.models.ArticleResponse;
import com.telvolix.ui.models.INotificationHubRecyclerViewItem;
import com.telvolix.ui.models.NotificationHub;

import java.util.ArrayList;

public class ArticleResponseHolder {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ArticleResponseHolder INSTANCE = new ArticleResponseHolder();

    private ArticleResponse articleResponse;

    private ArticleResponseHolder() {

    }

    public static ArticleResponseHolder getInstance() {
        return INSTANCE;
    }

    public void setArticleResponse(ArticleResponse articleResponse) {
        this.articleResponse = articleResponse;
    }

    public ArticleResponse getArticleResponse() {
        return articleResponse;
    }

    /**
     * Reads through getInstance(), which is this same object. Returns an empty list when no
     * response is set. The response's article list is iterated directly, so it must be non-null.
     */
    public ArrayList<INotificationHubRecyclerViewItem> buildNotificationItems() {
        ArrayList<INotificationHubRecyclerViewItem> notificationHubRecyclerViewItems = new ArrayList<>();
        if (getInstance().getArticleResponse() != null) {
            for (Article article : getInstance().getArticleResponse().getArticles()) {
                NotificationHub notificationHub = new NotificationHub();
                notificationHub.setArticle(article);
                notificationHubRecyclerViewItems.add(notificationHub);
            }
        }
        return notificationHubRecyclerViewItems;
    }

}
