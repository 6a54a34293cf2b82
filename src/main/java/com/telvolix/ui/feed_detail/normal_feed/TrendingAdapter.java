/*
 * RecyclerView adapter for trending items on an article or video screen. Each row shows a title, a
 * formatted view count, a relative publish time and a thumbnail, and a tap navigates by item type
 * and host screen. An item of the host's own kind reloads that screen in place; the other kind
 * starts a new screen.
 */
package com.telvolix.ui.feed_detail.normal_feed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.util.DateFormatter;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;
import com.telvolix.ui.models.feed_detail.TrendingData;

import java.util.ArrayList;

public class TrendingAdapter extends RecyclerView.Adapter {
    ArrayList<TrendingData> items;

    /**
     * Must be the hosting Activity: it starts screens and is cast to VideoFeedDetailActivity or
     * FeedDetailActivityNew on taps.
     */
    private Context context;
    public TrendingClickListener listener;

    public TrendingAdapter(Context context,ArrayList<TrendingData> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TrendingViewHolder.
        bindTrendingViewHolder((TrendingViewHolder) holder, position);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent,int viewType){

            return createTrendingViewHolder(parent, viewType);
        }

        public TrendingViewHolder createTrendingViewHolder(ViewGroup parent,int viewType){
            // Inflated with the parent for layout params but not attached; RecyclerView attaches
            // it.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feed_detail_trending, parent,false);

            // create ViewHolder
            return new TrendingViewHolder(itemView);
        }

        public void bindTrendingViewHolder(final TrendingViewHolder holder,int position){
            // Captured as final so the click handler acts on this item.
            final TrendingData data = items.get(position);
            holder.titleText.setText(data.getTitle());

            // The number goes through NumberFormatter.format and gets " Views" appended.
            holder.viewsText.setText(NumberFormatter.format(data.getViews()) + " Views");

            // The publish string is parsed by DateFormatter.parseDate and then turned into
            // relative text by formatRelativeTime with the context.
            holder.publishedText.setText(DateFormatter.formatRelativeTime(DateFormatter.parseDate(data.getPublishedAt()), context));

            // Calling into on a recycled ImageView makes Glide drop that view's earlier request,
            // so a stale thumbnail does not land in the row.
            Glide.with(context)
                    .load(data.getThumbnail())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(holder.thumbnail);

            // Replaced on every bind, so a recycled row always navigates for its current item.
            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example in a video host: a type 2 item reloads the current video screen in
                    // place, and any other type starts FeedDetailActivityNew with articleIdKey set
                    // to the item id.
                    if(context instanceof VideoFeedDetailActivity) {
                        if (data.getType() == 2) {
                            AnalyticsTracker.getInstance().logScreen("Tap on video article detail", null);
                            // The screen's article id is set before loadArticleDetail, which
                            // requires the context to be VideoFeedDetailActivity.
                            ((VideoFeedDetailActivity) context).videoArticleId = data.get_id();
                            ((VideoFeedDetailActivity) context).loadArticleDetail();
                        } else {
                            AnalyticsTracker.getInstance().logScreen("Tap on Article detail", null);
                            context.startActivity(new Intent(context, FeedDetailActivityNew.class)
                                    .putExtra(FeedDetailActivityNew.articleIdKey, data.get_id()));
                        }
                    }else {

                        // In any other host the roles swap: type 2 starts VideoFeedDetailActivity
                        // with the id under articleId, and an article reloads the current
                        // FeedDetailActivityNew.
                        if (data.getType() == 2) {
                            AnalyticsTracker.getInstance().logScreen("Tap on video article detail", null);
                            context.startActivity(new Intent(context, VideoFeedDetailActivity.class)
                                    .putExtra(VideoFeedDetailActivity.articleId, data.get_id()));
                        } else {
                            AnalyticsTracker.getInstance().logScreen("Tap on Article detail", null);
                            // The screen's article id is set before loadArticle. The cast requires
                            // the host to be FeedDetailActivityNew.
                            ((FeedDetailActivityNew) context).articleId = data.get_id();
                            ((FeedDetailActivityNew) context).loadArticle();
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount () {
            return items.size();
        }


        public interface TrendingClickListener {


        }


        public static class TrendingViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText,publishedText;
            public TextView viewsText;
            public ImageView thumbnail;
            public ViewGroup row;

            public TrendingViewHolder(View v) {
                super(v);

                // Lookups run once per inflated row; binds reuse these references.
                titleText = (TextView) v.findViewById(R.id.txtTrendingTitle);
                publishedText  = (TextView) v.findViewById(R.id.txtPublished);
                viewsText  = (TextView) v.findViewById(R.id.txtViewCount);
                thumbnail = (ImageView) v.findViewById(R.id.imgThumbNail);
                row = (ViewGroup) v.findViewById(R.id.llRow);

            }
        }

}
