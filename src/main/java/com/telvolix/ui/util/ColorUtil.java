/*
 * Small view helpers: parsing a color string, and sizing a ListView to the full height of its
 * content.
 */
package com.telvolix.ui.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ColorUtil {

    /**
     * Parses a color string such as "#RRGGBB" or "#AARRGGBB".
     */
    public static int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read.
        return Color.parseColor(color);
    }

    /**
     * Sets the list's height to the sum of its items' heights and dividers, so a list inside a
     * scroll view shows every item. Does nothing while the list has no adapter.
     */
    public static void adjustListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Both measure specs are UNSPECIFIED, so each item reports its natural height, and the
        // list's width serves only as a hint.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: items of 40, 40 and 60 px with a 2 px divider give 140 + 2 × 2 = 144. Math.max
        // keeps an empty list at 0 instead of minus one divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
