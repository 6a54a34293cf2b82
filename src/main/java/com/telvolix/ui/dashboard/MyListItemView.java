/*
 * A LinearLayout that inflates a given layout into itself and caps its measured height according
 * to the Context it was created with. Inside a VideoFeedActivity the cap is four times the
 * video_feed_height dimension. In any other context the cap is the screen height minus the status
 * bar and the menu header height.
 */
package com.telvolix.ui.dashboard;

import android.content.Context;
import android.widget.LinearLayout;

import com.telvolix.ui.R;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedActivity;
import com.telvolix.ui.submenu_feeds.SubMenuFeedActivity;

public class MyListItemView extends LinearLayout {

    Context context;

    public MyListItemView(Context context, int layoutRes) {
        super(context);
        // Inflates layoutRes with this view as the root, so the layout's views become children of
        // this LinearLayout.
        inflate(getContext(), layoutRes, this);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int height;
        if(context instanceof VideoFeedActivity){
            height = (int) (context.getResources().getDimension(R.dimen.video_feed_height) *4 );
        }
        else if(context instanceof SubMenuFeedActivity) {
            height = getResources().getDisplayMetrics().heightPixels - (getStatusBarHeight() + (int) context.getResources().getDimension(R.dimen.menu_header_height));
        }else{
            height = getResources().getDisplayMetrics().heightPixels - (getStatusBarHeight() + (int) context.getResources().getDimension(R.dimen.menu_header_height));
        }
        // The incoming height spec is replaced entirely. With AT_MOST the content may be shorter
        // than the cap but never taller, whatever the parent asked for.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
     * when the lookup returns id 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
