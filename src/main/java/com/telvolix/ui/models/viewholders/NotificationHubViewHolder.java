/*
 * Binds one notification hub entry to a list row and reports taps on it. The click listener is set
 * once per holder and reads the article field when the tap happens. So after the holder is
 * recycled and rebound, a tap reports the newly bound article; before the first bind it reports
 * null.
 */
package com.telvolix.ui.models.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvolix.ui.models.Article;
import com.telvolix.ui.models.NotificationHub;

/**
 * Notification hub row: the article's title in android.R.id.text1; a tap reports the article.
 */
public class NotificationHubViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final INotificationHolderClicks clicks;
    private Article article;

    public NotificationHubViewHolder(View itemView, INotificationHolderClicks clicks) {
        super(itemView);
        this.clicks = clicks;
        // The row layout must contain a TextView with this id; otherwise title is null and
        // bindNotificationHub fails when it calls setText.
        title = (TextView) itemView.findViewById(android.R.id.text1);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationHubViewHolder.this.clicks.onArticleClick(article);
            }
        });
    }

    public void bindNotificationHub(NotificationHub notificationHub) {
        article = notificationHub.getArticle();
        title.setText(article.getTitle());
    }

    public interface INotificationHolderClicks {
        void onArticleClick(Article article);
    }
}
