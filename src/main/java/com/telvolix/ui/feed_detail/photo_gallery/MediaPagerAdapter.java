/*
 * Supplies a view pager with one PhotoPageFragment per MediaInfo in the list given at
 * construction. Each fragment is built fresh on request and carries the adapter's zoom flag under
 * the "zoom" argument key. getCount reports the list size, so the pager asks only for positions
 * below it.
 */
package com.telvolix.ui.feed_detail.photo_gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telvolix.ui.util.DebugLog;

import java.util.List;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {
    private List<MediaInfo> mediaList;
    private boolean zoomEnabled = false;

    public MediaPagerAdapter(final FragmentManager fm, final List<MediaInfo> listOfMedia, boolean isZoom) {
        super(fm);
        mediaList=listOfMedia;
        zoomEnabled=isZoom;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A position at or past the list size returns null rather than throwing; with three items,
        // position 3 gives null.
        if (position < mediaList.size()) {
            final MediaInfo mediaInfo = mediaList.get(position);
            fragment = createFragment(mediaInfo);
        }
        return fragment;
    }
    private Fragment createFragment(MediaInfo mediaInfo){
        PhotoPageFragment fragment = new PhotoPageFragment();
        fragment.setMediaInfo(mediaInfo);
        final Bundle args = new Bundle();
        args.putBoolean("zoom",zoomEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        DebugLog.verbose("SIZE", "" + mediaList.size());
        return mediaList.size();
    }
}
