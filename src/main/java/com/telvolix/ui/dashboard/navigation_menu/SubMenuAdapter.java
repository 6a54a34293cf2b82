/*
 * Lists sub-menu entries, each row showing the upper-cased menu title, its article title and the
 * article time passed through DateFormatter. Rows are inflated in createSubMenuHolder and filled
 * in bindSubMenu, both reached through the standard adapter callbacks. Tapping a row's container
 * logs an analytics event and starts SubMenuFeedActivity with the menu id and a type flag:
 * "parent" for the first row, "child" for every other row.
 */
package com.telvolix.ui.dashboard.navigation_menu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.util.DateFormatter;
import com.telvolix.ui.models.menu.Menu;
import com.telvolix.ui.submenu_feeds.SubMenuFeedActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SubMenuAdapter extends RecyclerView.Adapter {

    public static int defaultIndex = 0;
    private Context context;
    /**
     * getItemCount calls size() directly here, so this list must be non-null once the adapter is
     * attached.
     */
    ArrayList<Menu> menus;


    public static class SubMenuHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView detailView;
        public TextView timeView;
        /**
         * The row's click target; bindSubMenu puts its listener here rather than on the individual
         * text views.
         */
        public ViewGroup container;

        public View selectedIndicator;

        public SubMenuHolder(View v) {

            super(v);

            this.titleView = (TextView) v.findViewById(R.id.txtSection);
            this.detailView = (TextView) v.findViewById(R.id.txtDetail);
            this.timeView = (TextView) v.findViewById(R.id.txtTime);
            this.container = (ViewGroup) v.findViewById(R.id.llContainer);
            this.selectedIndicator = v.findViewById(R.id.selectedView);
        }
    }

    public SubMenuAdapter(Context context, ArrayList<Menu> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubMenuHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSubMenu((SubMenuHolder) holder, position);
    }

    public SubMenuHolder createSubMenuHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_nav_sub_section, parent, false);

        return new SubMenuHolder(itemView);
    }

    public void bindSubMenu(SubMenuHolder holder, final int position) {
        final Menu menuData = menus.get(position);
        holder.titleView.setText(menuData.getTitle().toUpperCase());
        holder.detailView.setText(menuData.getArticleTitle());

        // The article date string is parsed by DateFormatter.parseDate and the result goes
        // straight into formatRelativeTime, which also takes the context.
        holder.timeView.setText(DateFormatter.formatRelativeTime(DateFormatter.parseDate(menuData.getArticleDateTime()), context));

        // A new listener per bind captures this row's Menu and its bind-time position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Track
                HashMap<String, String> menu = new HashMap<String, String>();
                menu.put("MENU_NAME", menuData.getTitle());
                AnalyticsTracker.getInstance().logEvent("Tap sub menu option", "submenu", null, menu);

                Intent openIntent = new Intent(context, SubMenuFeedActivity.class);
                openIntent.putExtra(SubMenuFeedActivity.submenuIdKey, menuData.get_id());
                // Row 0 is sent as the parent menu's own entry and every later row as a child; for
                // example, tapping row 3 sends "child" with that row's menu id.
                if(position==0) {
                    openIntent.putExtra(SubMenuFeedActivity.menuTypeKey, "parent");
                } else {
                    openIntent.putExtra(SubMenuFeedActivity.menuTypeKey, "child");
                }
                context.startActivity(openIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }
}
