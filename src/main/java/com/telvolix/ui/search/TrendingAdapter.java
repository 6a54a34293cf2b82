/*
 * Lists trending items with a title, a formatted view count and a thumbnail, and reports the
 * tapped item's id to an OnTrendingClickListener. It uses the same row layout as the article
 * search list, so the view count fills the view that shows the publish date there. The adapter
 * overrides route to createTrendingViewHolder and bindTrending.
 */
package com.telvolix.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvolix.ui.R;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.models.dashboard.DashboardData;

import java.util.ArrayList;

public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read by position during binding. Changes need a notify call so getItemCount agrees with it.
     */
    ArrayList<DashboardData> trending;

    public TrendingAdapter.OnTrendingClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast matches because createTrendingViewHolder builds every holder.
        bindTrending((TrendingViewHolder) viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTrendingViewHolder(viewGroup, i);
    }

    public interface OnTrendingClickListener {
        public void onTrendingClick(String id);
    }


    public TrendingAdapter(Context context, ArrayList<DashboardData> trending, OnTrendingClickListener listener) {
        this.context = context;
        this.trending = trending;
        this.listener = listener;
    }


    public static class TrendingViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView views;
        public ImageView thumbnail;
        public ViewGroup row;


        public TrendingViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.txtName);
            // Looks up txtPublished because the shared row layout has no separate views field.
            // Here that text holds the view count.
            views = (TextView) v.findViewById(R.id.txtPublished);
            thumbnail = (ImageView) v.findViewById(R.id.imgInfo);
            row = (ViewGroup) v.findViewById(R.id.llRow);
        }
    }

    // Create new views (invoked by the layout manager)
    public TrendingViewHolder createTrendingViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_trending, parent, false);

        return new TrendingViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    public void bindTrending(TrendingViewHolder holder, int position) {
        // Final so the click handler keeps this row's item.
        final DashboardData data = trending.get(position);

        holder.title.setText(data.getTitle());
        // The count is formatted by NumberFormatter, and " Views" is appended after it.
        holder.views.setText(NumberFormatter.format(data.getViews()) + " Views");

        // The full bitmap is cached on disk and fit-centred into the thumbnail.
        Glide.with(context).load(data.getThumbnail()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.thumbnail);
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the item's id reaches the listener. A null listener throws on tap.
                listener.onTrendingClick(data.get_id());
            }
        });


    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return trending.size();
    }

}
