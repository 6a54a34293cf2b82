/*
 * ListView adapter for related articles under an article or video screen. Each RelatedData type is
 * its own view type, so ListView hands back only rows inflated for that type; type 2 gets the
 * video row layout and the rest share the feed layout. Binding fills text, a colored section label
 * and a thumbnail, then sets click handlers that open the section, a video or an article. What an
 * article tap does depends on whether the host is VideoFeedDetailActivity.
 */
package com.telvolix.ui.feed_detail.normal_feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.util.ColorUtil;
import com.telvolix.ui.dashboard.MyListItemView;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;
import com.telvolix.ui.models.dashboard.RelatedData;
import com.telvolix.ui.submenu_feeds.SubMenuFeedActivity;

import java.util.List;

public class RelatedFeedAdapter extends BaseAdapter {
    List<RelatedData> items;
    /**
     * Scratch reference reassigned in every getView call.
     */
    RelatedFeedViewHolder viewHolder;

    private Context context;
    private LayoutInflater inflater;

    /**
     * The context must be the hosting Activity: it starts screens directly and, outside
     * VideoFeedDetailActivity, is cast to FeedDetailActivityNew.
     */
    public RelatedFeedAdapter(Context context,List<RelatedData> items){
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * For example, an item whose getType returns 2 reports view type 2 and so only receives
     * convertViews created for type 2.
     */
    @Override
    public int getItemViewType(int position) {
        // The value must be 0 to 5. ListView indexes its recycle pool by type and fails on
        // anything outside getViewTypeCount.
        return items.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest type getType can return (5, a picture).
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read once and used both to pick the layout and to pick how the thumbnail is bound.
        int type = getItemViewType(position);
        if (convertView == null) {
            // Only type 2 uses row_feed_related_video; 0, 1, 3, 4 and any other value fall through
            // to row_feed_related_feed.
            switch (type) {
                case 0:
                    convertView =
                            new MyListItemView(context, R.layout.row_feed_related_feed);
                    break;
                case 1:
                    convertView =
                            new MyListItemView(context, R.layout.row_feed_related_feed);
                    break;
                case 2:
                    convertView =
                            new MyListItemView(context, R.layout.row_feed_related_video);
                    break;
                case 3:
                    convertView =
                            new MyListItemView(context, R.layout.row_feed_related_feed);
                    break;
                case 4:
                    convertView =
                            new MyListItemView(context, R.layout.row_feed_related_feed);
                    break;

                default:
                    convertView =
                            new MyListItemView(context, R.layout.row_feed_related_feed);
                    break;

            }


            // Views missing from the chosen layout come back null from findViewById; the holder is
            // cached in the tag for recycled rows.
            viewHolder = new RelatedFeedViewHolder();
            viewHolder.container = (ViewGroup) convertView.findViewById(R.id.llContainer);
            viewHolder.text = (TextView) convertView.findViewById(R.id.text);
            viewHolder.title = (TextView) convertView.findViewById(R.id.txtTitle);
            viewHolder.description = (TextView) convertView.findViewById(R.id.txtDesc);
            viewHolder.viewCount = (TextView) convertView.findViewById(R.id.txtViewCount);
            viewHolder.section = (TextView) convertView.findViewById(R.id.txtSection);
            viewHolder.type = (TextView) convertView.findViewById(R.id.txtType);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.imgThumbnail);
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (RelatedFeedViewHolder) convertView.getTag();
        }

        final RelatedData data = items.get(position);
        // Type 1 skips the thumbnail request; all other types load it resized to 800x600,
        // center-cropped, with a placeholder until it arrives.
        switch (type) {
            case 1:
                break;
            case 2:
                Glide.with(context)
                        .load(data.getThumbnail())
                        .override(800,600)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.placeholder_featured_images)
                        .centerCrop()
                        .into(viewHolder.thumbnail);
                break;

            default:
                Glide.with(context)
                        .load(data.getThumbnail())
                        .override(800,600)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.placeholder_featured_images)
                        .centerCrop()
                        .into(viewHolder.thumbnail);
                break;

        }

        // The title goes into the text view and the short body into the description.
        viewHolder.text.setText(data.getTitle());
        viewHolder.description.setText(data.getShortBody());
        viewHolder.type.setText(data.getMainSection().getTitle());
        // The background is reloaded on each bind and mutated before recoloring, so the section
        // color lands on this label's drawable alone and not on others sharing its state; the cast
        // requires bg_feed_detail_label to inflate as a GradientDrawable.
        viewHolder.type.setBackgroundResource(R.drawable.bg_feed_detail_label);
        GradientDrawable drawable = (GradientDrawable) viewHolder.type.getBackground().mutate();
        // The section's color string goes through ColorUtil.parseColor into the fill.
        drawable.setColor(ColorUtil.parseColor(data.getMainSection().getColor()));

        // Listeners are replaced on every bind and capture this row's data, so a recycled row acts
        // on its current item.
        viewHolder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the section's feed, passing its id and the menu type "child".
                context.startActivity(new Intent(context, SubMenuFeedActivity.class)
                        .putExtra(SubMenuFeedActivity.submenuIdKey, data.getMainSection().get_id())
                        .putExtra(SubMenuFeedActivity.menuTypeKey, "child"));
            }
        });

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a VideoFeedDetailActivity host both kinds start a new screen: type 2 a
                // VideoFeedDetailActivity, others a FeedDetailActivityNew, each with the item's id
                // as extra.
                if(context instanceof  VideoFeedDetailActivity) {
                    if (data.getType() == 2) {
                        // The screen name is logged before navigation in each branch.
                        AnalyticsTracker.getInstance().logScreen("Tap on video article detail", null);

                        context.startActivity(new Intent(context, VideoFeedDetailActivity.class)
                                .putExtra(VideoFeedDetailActivity.articleId, data.get_id()));
                    } else {
                        AnalyticsTracker.getInstance().logScreen("Tap on Article detail", null);

                        context.startActivity(new Intent(context, FeedDetailActivityNew.class)
                                .putExtra(FeedDetailActivityNew.articleIdKey, data.get_id()));
                    }
                }else {

                    // Elsewhere a video still starts VideoFeedDetailActivity, while an article
                    // reloads the current screen in place instead of stacking a new one.
                    if (data.getType() == 2) {
                        AnalyticsTracker.getInstance().logScreen("Tap on video article detail", null);
                        context.startActivity(new Intent(context, VideoFeedDetailActivity.class)
                                .putExtra(VideoFeedDetailActivity.articleId, data.get_id()));
                    } else {
                        AnalyticsTracker.getInstance().logScreen("Tap on Article detail", null);
                        // The screen's article id is set before loadArticle runs. Casting the
                        // context requires this adapter to live in FeedDetailActivityNew.
                        ((FeedDetailActivityNew) context).articleId = data.get_id();
                        ((FeedDetailActivityNew) context).loadArticle();

                    }
                }
            }
        });
        return convertView;
    }

    static class RelatedFeedViewHolder {
        public TextView text;
        public TextView title;
        public TextView description;
        public TextView viewCount;
        public TextView section;
        public TextView type;
        public ImageView thumbnail;
        public ViewGroup container;
    }


}
