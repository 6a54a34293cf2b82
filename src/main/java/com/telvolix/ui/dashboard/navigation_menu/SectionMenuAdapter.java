/*
 * Shows top-level menu sections in a RecyclerView, one row_nav_section row per Menu, and styles
 * the row whose index equals the static selectedPosition as selected. onCreateViewHolder and
 * onBindViewHolder just forward to createSectionHolder and bindSection. A tap on a title logs an
 * analytics event and passes the menu's id and row index to the MenuListener. This class never
 * writes selectedPosition, so the caller must update it and rebind rows for the highlight to move.
 */
package com.telvolix.ui.dashboard.navigation_menu;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.util.ColorUtil;
import com.telvolix.ui.models.menu.Menu;

import java.util.ArrayList;
import java.util.HashMap;

public class SectionMenuAdapter extends RecyclerView.Adapter {

    /**
     * Static, so all instances of this adapter share one selected index; it starts at the first
     * row, and within this class it is only read, in bindSection.
     */
    public static int selectedPosition = 0;
    private Context context;
    /**
     * getItemCount reports 0 when this list is null, so an adapter built without menus shows an
     * empty list.
     */
    ArrayList<Menu> menus;

    public static class SectionHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public View selectedIndicator;

        public SectionHolder(View v) {
            super(v);

            this.titleView = (TextView) v.findViewById(R.id.txtSection);
            this.selectedIndicator = v.findViewById(R.id.selectedView);
        }
    }

    public interface MenuListener {
        void onMenuSelected(String id, int position);
    }

    /**
     * Gets the tapped menu's id and bind-time position; it is called on every title tap, so it
     * must be set before rows can be clicked.
     */
    public MenuListener listener;

    public SectionMenuAdapter(Context context, ArrayList<Menu> menus, MenuListener menuInteractionListener) {
        this.context = context;
        this.menus = menus;
        this.listener = menuInteractionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSectionHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSection((SectionHolder) holder, position);
    }

    public SectionHolder createSectionHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_nav_section, parent, false);

        return new SectionHolder(itemView);
    }

    public void bindSection(SectionHolder holder, final int position) {

        final Menu menuData = menus.get(position);
        holder.titleView.setText(menuData.getTitle().toUpperCase());

        // Selected row: bold asset font at 19sp, full opacity, and a visible indicator tinted with
        // the menu's own color string via ColorUtil. Other rows: regular font at 16sp, half
        // opacity, indicator hidden. Both branches set font, size, alpha and indicator visibility,
        // so a recycled holder does not keep the previous row's look.
        if(position == selectedPosition) {

            Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/bold.otf");
            holder.titleView.setTypeface(type);
            holder.titleView.setTextSize(19);
            holder.titleView.setAlpha(1f);
            holder.selectedIndicator.setVisibility(View.VISIBLE);
            holder.selectedIndicator.setBackgroundColor(ColorUtil.parseColor(menuData.getColor()));

        } else {
            Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/regular.otf");
            holder.titleView.setTypeface(type);
            holder.titleView.setTextSize(16);
            holder.titleView.setAlpha(0.5f);
            holder.selectedIndicator.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind so it captures this row's Menu and the position
        // it was bound at.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> menu = new HashMap<String, String>();
                menu.put("MENU_NAME", menuData.getTitle());
                // Logged before the listener runs, with the title as stored, not upper-cased,
                // under MENU_NAME.
                AnalyticsTracker.getInstance().logEvent("Tap menu option", "menu", null, menu);

                listener.onMenuSelected(menuData.get_id(), position);
            }
        });
    }

    @Override
    public int getItemCount() {

        // If menus is null, size() throws, the trace is printed and 0 is returned, so the list
        // shows no rows.
        int size = 0;
        try {
            size = menus.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }
}
