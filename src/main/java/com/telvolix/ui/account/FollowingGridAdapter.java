/*
 * Adapts a list of AccountSubDetailData to grid cells that show each entry's name and image,
 * reusing recycled cells through a view holder kept in the cell's tag. The list is held as passed
 * in, and an item's id is its position.
 */
package com.telvolix.ui.account;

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
import com.telvolix.ui.models.account.AccountSubDetailData;

import java.util.ArrayList;

public class FollowingGridAdapter extends BaseAdapter {
    private ArrayList<AccountSubDetailData> items;
    private Context context;
    /**
     * Reassigned on every getView call to the holder of the cell being bound, so it carries no
     * state between calls.
     */
    GridViewHolder holder;
    boolean isCategory;
    private LayoutInflater inflater;

    public FollowingGridAdapter(Context context, ArrayList<AccountSubDetailData> data, boolean isCategory) {
        this.context = context;
        items = data;
        this.isCategory = isCategory;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_following_detail, null);
            holder = new GridViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtName);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgInfo);
            holder.divider = convertView.findViewById(R.id.divider);
            // The tag keeps the holder so a recycled cell skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        AccountSubDetailData item = items.get(position);
        // Cells from position 3 onward have their divider set visible. Positions 0 to 2 have it
        // hidden, as the layout does, also in a recycled cell.
        if (position > 2) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        // Every space becomes a line break, so a three-word name shows on three lines.
        holder.nameView.setText(item.getName().replace(" ", "\n"));
        // DiskCacheStrategy.ALL caches both the source and the resized image. Loading into the
        // view replaces any earlier request on it, so a recycled cell does not keep its old
        // picture.
        Glide.with(context).load(item.getData()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.imageView);
        return convertView;
    }

    static class GridViewHolder {
        private TextView nameView;
        private ImageView imageView;
        private View divider;
    }
}
