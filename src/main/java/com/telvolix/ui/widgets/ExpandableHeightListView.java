/*
 * While expanded, asks ListView to measure all its rows under a very large AT_MOST limit, so its
 * height is the sum of its rows. setExpanded switches back to the parent's height constraint.
 */
package com.telvolix.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures to the full height of its items, for lists inside a scroll view.
 */
public class ExpandableHeightListView extends ListView {

    private boolean expanded = true;

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec can carry, so every item gets measured and shown.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width always follows the parent.
        super.onMeasure(widthMeasureSpec, expanded ? expandSpec : heightMeasureSpec);
    }

    /**
     * Whether the list measures to the full height of its items (the default) or as a plain list.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The new mode applies only at the next measure, so a layout pass is requested.
        requestLayout();
    }
}
