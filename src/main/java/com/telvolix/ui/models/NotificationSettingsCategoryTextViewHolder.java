/*
 * A view holder that only wraps its view for the category text row; it keeps no child views.
 */
package com.telvolix.ui.models;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NotificationSettingsCategoryTextViewHolder extends RecyclerView.ViewHolder {

    public NotificationSettingsCategoryTextViewHolder(View v) {
        super(v);
    }
}
