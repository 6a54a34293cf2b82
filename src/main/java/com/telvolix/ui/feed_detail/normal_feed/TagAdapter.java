/*
 * RecyclerView adapter that shows each TagModel's tag text in a row and passes the tapped tag
 * string to an OnTagClickListener. Only TagViewHolder is ever created, which is what lets
 * onBindViewHolder cast every holder to it.
 */
package com.telvolix.ui.feed_detail.normal_feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolix.ui.R;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter {
    ArrayList<TagModel> tags;

    private Context context;
    /**
     * Must be non-null before any row is tapped; the click handler calls it without a check.
     */
    public OnTagClickListener listener;

    public TagAdapter(Context context,ArrayList<TagModel> tags,OnTagClickListener listener){
        this.context = context;
        this.tags = tags;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        bindTagViewHolder((TagViewHolder) holder,position);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_detail_tags, parent, false);

        // create ViewHolder
        return new TagViewHolder(itemView);
    }

    public void bindTagViewHolder(final TagViewHolder holder, final int position) {

            holder.tagText.setText(tags.get(position).getTags());


        // Reset on each bind; the handler reads the tag at the position captured when the row was
        // bound.
        holder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagSelected(tags.get(position).getTags());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }


    public interface OnTagClickListener {
        void onTagSelected(String tag);

    }


    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        /**
         * Looks up R.id.txtTags once per inflated row so later binds reuse it.
         */
        public TagViewHolder(View v) {
            super(v);

            tagText = (TextView) v.findViewById(R.id.txtTags);


        }
    }

}
