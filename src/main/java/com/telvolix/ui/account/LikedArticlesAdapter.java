/*
 * Lists AccountSubDetailData entries as rows with a name, a description and an image, and reports
 * a tap on a row to a listener with that entry's get_id.
 */
package com.telvolix.ui.account;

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
import com.telvolix.ui.models.account.AccountSubDetailData;

import java.util.ArrayList;

public class LikedArticlesAdapter extends RecyclerView.Adapter<LikedArticlesAdapter.ArticleViewHolder> {

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's views once, when the row is created; rowView is the llRow view, which
     * receives the click listener.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView descView;
        public ImageView imageView;
        public ViewGroup rowView;

        public ArticleViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.txtName);
            descView = (TextView) v.findViewById(R.id.txtDesc);
            imageView = (ImageView) v.findViewById(R.id.imgInfo);
            rowView = (ViewGroup) v.findViewById(R.id.llRow);
        }
    }

    /**
     * LikedArticlesFragment implements this to open an article, while FollowersFragment treats the
     * value as a user id.
     */
    public interface OnArticleClickListener {
        void onArticleClick(String articleId);
    }

    /**
     * Kept by reference, and getItemCount reads its size each time it is called.
     */
    ArrayList<AccountSubDetailData> items;
    private Context context;
    /**
     * Must be non-null by the time a row is tapped, since the click calls it directly.
     */
    public OnArticleClickListener clickListener;

    public LikedArticlesAdapter(Context context, ArrayList<AccountSubDetailData> items, OnArticleClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView's layout params apply
        // while the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_account_info, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        // article is final so the click listener captures this row's item. The listener is
        // replaced on every bind, so a recycled row never reports its earlier item.
        final AccountSubDetailData article = items.get(position);
        holder.nameView.setText(article.getName());
        holder.descView.setText(article.getDesc());
        // Loading into the view replaces any earlier request on it, so a recycled row shows only
        // this item's image.
        Glide.with(context).load(article.getData()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.imageView);
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onArticleClick(article.get_id());
            }
        });
    }
}
