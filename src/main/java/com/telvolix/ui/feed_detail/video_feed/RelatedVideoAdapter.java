/*
 * Shows a list of DashboardData items as rows with a title, a formatted publish date, a view count
 * and a thumbnail loaded through Glide. A tap on a row starts VideoFeedDetailActivity with that
 * item's id. getView reuses recycled rows through a ViewHolder kept in each row's tag, so the
 * child views are looked up only when a row is first inflated.
 */
package com.telvolix.ui.feed_detail.video_feed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvolix.ui.R;
import com.telvolix.ui.util.DateFormatter;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.models.dashboard.DashboardData;

import java.util.List;

public class RelatedVideoAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context context;

    /**
     * Kept by reference rather than copied, so the adapter shows whatever list the caller passed
     * in.
     */
    List<DashboardData> items;
    /**
     * Shared across getView calls; it only holds the views of the row being bound at that moment.
     */
    ViewHolder holder;


    /*private view holder class*/
    static class ViewHolder {
        public ViewGroup rowLayout;
        public TextView nameText;
        public TextView descText;
        public TextView publishedText;
        public TextView viewCountText;
        public ImageView thumbnailView;
    }

    public RelatedVideoAdapter(Context context, List<DashboardData> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes if items before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {

            // A row is inflated only when there is no recycled view to reuse, and it is inflated
            // without attaching it to a parent.
            convertView = inflater.inflate(R.layout.row_related_video, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.txtName);
            holder.publishedText = (TextView) convertView.findViewById(R.id.txtPublishedAt);
            holder.viewCountText = (TextView) convertView.findViewById(R.id.txtViewCount);
            holder.descText = (TextView) convertView.findViewById(R.id.txtDesc);

            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.imgInfo);
            holder.rowLayout = (ViewGroup) convertView.findViewById(R.id.llRow);

            // Storing the holder in the tag lets the else branch recover the same child views when
            // this row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DashboardData data = items.get(position);
        holder.nameText.setText(data.getTitle());
        // The raw published string is parsed first and then formatted with the context.
        holder.publishedText.setText(DateFormatter.formatDate(DateFormatter.parseDate(data.getPublishedAt()), context));
        // A count such as 1200 passes through NumberFormatter.format, and " Views" is appended to
        // the result.
        holder.viewCountText.setText(NumberFormatter.format(data.getViews()) + " Views");

        // Any exception from starting the image load is printed and swallowed, so the row still
        // shows its text.
        try {
            Glide.with(context)
                    .load(data.getThumbnail())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(holder.thumbnailView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener is set on every bind so that a recycled row opens the item now at this
        // position, held in the final local data.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, VideoFeedDetailActivity.class).putExtra(VideoFeedDetailActivity.articleId, data.get_id()));
            }
        });

        return convertView;
    }

}
