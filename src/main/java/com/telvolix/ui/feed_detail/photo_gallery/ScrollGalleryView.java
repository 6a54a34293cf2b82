/*
 * Builds a gallery from MediaInfo items. Each item becomes a thumbnail in a horizontal strip and a
 * page of a HackyViewPager fed by MediaPagerAdapter. A thumbnail's child index equals its page
 * index, and that is how taps and page changes map onto each other. The fluent setters only store
 * values, which addMedia and addThumbnail read later, so the setters must come first.
 */
package com.telvolix.ui.feed_detail.photo_gallery;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvolix.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of PhotoPageFragment pages above a strip of thumbnails. Tapping a thumbnail opens its
 * page; paging highlights the page's thumbnail and scrolls the strip to it.
 */
public class ScrollGalleryView extends LinearLayout {

    /**
     * Grows with each addMedia call and is handed to every new adapter, keeping page indexes
     * aligned with thumbnail children.
     */
    private final List<MediaInfo> mediaInfos = new ArrayList<>();
    private final HackyViewPager viewPager;
    private final HorizontalScrollView thumbnailsScrollView;
    private final LinearLayout thumbnailsContainer;
    private FragmentManager fragmentManager;
    private int thumbnailSize;
    private boolean zoomEnabled;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.scroll_gallery_view, this);
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        thumbnailsScrollView = (HorizontalScrollView) findViewById(R.id.thumbnails_scroll_view);
        thumbnailsContainer = (LinearLayout) findViewById(R.id.thumbnails_container);
        // Swipes and thumbnail taps both end up in onPageSelected, so the strip follows either
        // one.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showThumbnail(position);
            }
        });
    }

    /**
     * Width and height of each thumbnail, in pixels.
     */
    public ScrollGalleryView setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        return this;
    }

    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * Adds one page and one thumbnail per item. Call the setters first: the pager adapter is built
     * with the fragment manager and zoom flag set then.
     */
    public void addMedia(List<MediaInfo> infos) {
        for (MediaInfo info : infos) {
            mediaInfos.add(info);
            // The index is the item's place in the whole list, so a second addMedia call carries
            // on numbering after the earlier items.
            addThumbnail(info, mediaInfos.size() - 1);
        }
        // A fresh adapter over all items so far replaces the previous one on each call.
        viewPager.setAdapter(new MediaPagerAdapter(fragmentManager, mediaInfos, zoomEnabled));
        // The listener only reacts to page changes, so the first highlight is applied here.
        showThumbnail(viewPager.getCurrentItem());
    }

    private void addThumbnail(MediaInfo info, final int position) {
        ImageView thumbnail = new ImageView(getContext());
        // Reads thumbnailSize as it is now; it is 0 if setThumbnailSize has not been called yet.
        LayoutParams params = new LayoutParams(thumbnailSize, thumbnailSize);
        params.setMargins(4, 4, 4, 4);
        thumbnail.setLayoutParams(params);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed per thumbnail when it is created, so a tap scrolls smoothly to
                // that item's page.
                viewPager.setCurrentItem(position, true);
            }
        });
        thumbnailsContainer.addView(thumbnail);
        // The load callback is empty, so nothing here waits for the thumbnail to arrive.
        info.getLoader().loadThumbnail(getContext(), thumbnail, new MediaLoader.LoadCallback() {
            @Override
            public void onLoaded() {
            }
        });
    }

    /**
     * Dims every thumbnail but the one of position and centres that one in the strip.
     */
    private void showThumbnail(int position) {
        for (int i = 0; i < thumbnailsContainer.getChildCount(); i++) {
            thumbnailsContainer.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
        final View selected = thumbnailsContainer.getChildAt(position);
        // getChildAt returns null for a position past the last child, for example when there are
        // no thumbnails yet. In that case there is nothing to scroll to.
        if (selected != null) {
            // Posted so the scroll runs after layout, when getLeft and getWidth hold real values.
            thumbnailsScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Centres the chosen thumbnail. A 100 px thumbnail at left 400 in a 300 px
                    // strip gives 400 + 50 - 150 = 300. The scroll view clamps targets below zero
                    // near the start.
                    thumbnailsScrollView.smoothScrollTo(selected.getLeft() + selected.getWidth() / 2
                            - thumbnailsScrollView.getWidth() / 2, 0);
                }
            });
        }
    }
}
