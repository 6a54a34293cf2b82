/*
 * Shows each tag string as one clickable text row. A tapped tag is logged to analytics, opened as
 * a query in SearchResultActivity, and then the hosting activity is finished. The two adapter
 * overrides hand off to createTagViewHolder and bindTag. The context given to the constructor must
 * be a SearchActivity, because the click handler casts it to call finish().
 */
package com.telvolix.ui.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;

public class RelatedSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   private Context context;
    /**
     * Held by reference from the constructor and read by position in both bindTag and the click
     * handler, so a change to it needs an adapter notification.
     */
    ArrayList<String> tags;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createTagViewHolder is the only place holders are created here.
        bindTag((TagViewHolder) viewHolder,i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTagViewHolder(viewGroup, i);
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;


        public TagViewHolder(View v) {
            super(v);
            // The row layout must contain a TextView with id txtTags, or tagText stays null and
            // bindTag fails.
            tagText = (TextView) v.findViewById(R.id.txtTags);
        }
    }


    public RelatedSearchAdapter(Context context, ArrayList<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    // Create new views (invoked by the layout manager)
    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_related_search, parent, false);

        return new TagViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    public void bindTag(TagViewHolder holder, final int position) {
        // The click handler captures this position and reads tags again at tap time, so it opens
        // whatever string sits at that index then.
        holder.tagText.setText(tags.get(position));
        holder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped tag goes under the key SEARCH_QUERY and is passed as the event's
                // parameter map.
                HashMap<String, String> searchQuery = new HashMap<>();
                searchQuery.put("SEARCH_QUERY",tags.get(position));

                AnalyticsTracker.getInstance().logEvent("Search query","Search Query", null, searchQuery);

                // Background 1 and a white color go with every tag search. The search
                // screen is finished afterwards, so going back from the results skips it.
                context.startActivity(new Intent(context, SearchResultActivity.class)
                        .putExtra(SearchResultActivity.EXTRA_QUERY, tags.get(position))
                        .putExtra(SearchResultActivity.EXTRA_BACKGROUND, 1)
                        .putExtra(SearchResultActivity.EXTRA_COLOR, "#ffffff"));

                ((SearchActivity) context).finish();

            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so bindTag is never called.
        return tags.size();
    }

}
