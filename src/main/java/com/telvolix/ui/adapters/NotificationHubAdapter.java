/*
 * Shows notification hub entries in a RecyclerView, one inflated item_notification_hub row per
 * list element, each bound to its NotificationHub. Article taps travel from the row's
 * NotificationHubViewHolder through an anonymous callback to the OnArticleClickListener given at
 * construction. The adapter keeps a reference to the caller's list rather than a copy, so changes
 * to that list appear only after the caller notifies the adapter.
 */
package com.telvolix.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvolix.ui.R;
import com.telvolix.ui.models.Article;
import com.telvolix.ui.models.INotificationHubRecyclerViewItem;
import com.telvolix.ui.models.NotificationHub;
import com.telvolix.ui.models.viewholders.NotificationHubViewHolder;

import java.util.ArrayList;

public class NotificationHubAdapter extends RecyclerView.Adapter{
    private ArrayList<INotificationHubRecyclerViewItem> items;
    private OnArticleClickListener listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNotificationHubViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createNotificationHubViewHolder, the only source of holders here,
        // always returns a NotificationHubViewHolder.
        bindNotificationHubViewHolder((NotificationHubViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // items must be non-null; a null list passed to the constructor throws here when the
        // RecyclerView first asks for the count.
        return items.size();
    }

    public interface OnArticleClickListener{
        void onArticleSelected(Article article);
    }

    public NotificationHubAdapter(ArrayList<INotificationHubRecyclerViewItem> notificationHubRecyclerViewItems,
                                  OnArticleClickListener articleListener){
        items = notificationHubRecyclerViewItems;
        listener = articleListener;
    }

    public NotificationHubViewHolder createNotificationHubViewHolder(ViewGroup viewGroup, int viewType){
        View notificationHubItem = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_notification_hub, viewGroup, false);

        return new NotificationHubViewHolder(notificationHubItem, new NotificationHubViewHolder.INotificationHolderClicks() {
            @Override
            public void onArticleClick(Article article) {
                // listener is read at tap time, so a null listener passed to the constructor only
                // fails when an article is first tapped.
                listener.onArticleSelected(article);
            }
        });
    }

    public void bindNotificationHubViewHolder(NotificationHubViewHolder holder, int position){
        // Every list element must be a NotificationHub; any other INotificationHubRecyclerViewItem
        // throws ClassCastException when its row is bound.
        holder.bindNotificationHub((NotificationHub)items.get(position));
    }

}
