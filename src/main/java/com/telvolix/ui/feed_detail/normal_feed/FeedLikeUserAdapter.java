/*
 * ListView adapter that shows each LikeData as a row with the user's name and profile picture.
 * getView reuses recycled rows through a FeedLikeUserViewHolder kept in the row's tag, so the view
 * lookups run once per inflated row.
 */
package com.telvolix.ui.feed_detail.normal_feed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvolix.ui.R;
import com.telvolix.ui.models.dashboard.LikeData;

import java.util.List;

public class FeedLikeUserAdapter extends BaseAdapter {
    List<LikeData> items;
    /**
     * Scratch reference reassigned on every getView call; it holds no per-row state between calls.
     */
    FeedLikeUserViewHolder viewHolder;

    private Context context;
    private LayoutInflater inflater;

    public FeedLikeUserAdapter(Context context,List<LikeData> items){
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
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
        // The position doubles as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_feed_user_like,null);
            viewHolder = new FeedLikeUserViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.txtUserName);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imgProfile);
            // The holder stored in the tag is what the else branch reads back for recycled rows.
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (FeedLikeUserViewHolder) convertView.getTag();
        }

        LikeData data = items.get(position);

        viewHolder.nameText.setText(data.getName());

        // Calling into on a recycled ImageView lets Glide replace that view's earlier request, so
        // an old picture does not land in the reused row.
        Glide.with(context)
                .load(data.getImage())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(viewHolder.imageView);


        return convertView;
    }

    static class FeedLikeUserViewHolder{
        public ImageView imageView;
        public TextView nameText;
    }
}
