/*
 * Lists search-result articles, each row showing a title, a relative publish time and a thumbnail.
 * A tap on a row passes the article id to the OnArticleClickListener given to the constructor, and
 * that listener decides what to open. The adapter overrides only route to createArticleViewHolder
 * and bindArticle. Articles are read by position from the list held by reference.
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
import com.telvolix.ui.util.DateFormatter;
import com.telvolix.ui.models.dashboard.DashboardData;

import java.util.ArrayList;

public class SearchArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Indexed by adapter position, so its size must match what RecyclerView was last told.
     */
    ArrayList<DashboardData> articles;

    /**
     * Called on every row tap. A null listener would throw at click time, not at construction.
     */
    public SearchArticleAdapter.OnArticleClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from createArticleViewHolder, so the cast always matches.
        bindArticle((ArticleViewHolder) viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createArticleViewHolder(viewGroup, i);
    }

    /**
     * Receives only the article id, not the whole DashboardData.
     */
    public interface OnArticleClickListener {
        void onArticleClick(String id);
    }


    public SearchArticleAdapter(Context context, ArrayList<DashboardData> articles, OnArticleClickListener listener) {
        this.context = context;
        this.articles = articles;
        this.listener = listener;
    }


    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView publishedDate;
        public ImageView thumbnail;
        public ViewGroup row;


        public ArticleViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.txtName);
            publishedDate = (TextView) v.findViewById(R.id.txtPublished);
            thumbnail = (ImageView) v.findViewById(R.id.imgInfo);
            row = (ViewGroup) v.findViewById(R.id.llRow);
        }
    }

    // Create new views (invoked by the layout manager)
    public ArticleViewHolder createArticleViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_search_trending, parent, false);

        return new ArticleViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    public void bindArticle(final ArticleViewHolder holder, final int position) {
        // Captured as final so the click handler reports this row's article even if the list
        // changes later.
        final DashboardData article = articles.get(position);

        holder.title.setText(article.getTitle());
        // The published-at string is parsed to a date first, then shown relative to now using the
        // context for localized text.
        holder.publishedDate.setText(DateFormatter.formatRelativeTime(DateFormatter.parseDate(article.getPublishedAt()),context));

        // The whole bitmap is cached on disk and scaled to fit inside the thumbnail view without
        // cropping.
        Glide.with(context).load(article.getThumbnail()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.thumbnail);
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get_id() is read when the tap happens, from the article captured at bind time.
                listener.onArticleClick(article.get_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the backing list.
        return articles.size();
    }

}
