/*
 * Lists the photo items of the latest search result, read from the DashboardRepository singleton,
 * or shows an empty-state view when there are none. It reuses the news result layout and drives
 * the list with VideoSearchAdapter, receiving taps through that adapter's listener. A selected
 * item is logged as an analytics screen and then opened in the photo gallery screen by its id.
 */
package com.telvolix.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.store2.DashboardRepository;
import com.telvolix.ui.feed_detail.photo_gallery.PhotoGalleryActivity;
import com.telvolix.ui.fragments.BaseToolbarFragment;
import com.telvolix.ui.models.dashboard.DashboardData;

import java.util.ArrayList;

public class PhotoGalleryResultFragment extends BaseToolbarFragment implements VideoSearchAdapter.OnVideoClickListener {
    @Bind(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    ArrayList<DashboardData> photoItems;

    public PhotoGalleryResultFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_result, container, false);
        // Views must be bound before populatePhotos runs, because it writes to both bound fields.
        ButterKnife.bind(this,view);
        populatePhotos();
        return view;
    }

    private void populatePhotos() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        photoItems = new ArrayList<>();
        for (DashboardData detailData : DashboardRepository.getInstance().getFeedDetail().getData().getPhotos()) {
            photoItems.add(detailData);
        }

        // An empty photo list hides the RecyclerView and reveals llEmptyView, and no adapter is
        // set in that case.
        if (photoItems.size() <= 0) {
            llEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setAdapter(new VideoSearchAdapter(getActivity(), photoItems, this));
        }
    }

    @Override
    public void onVideoSelected(String id) {
        // The analytics entry is logged once per tap, before the gallery screen is started.
        AnalyticsTracker.getInstance().logScreen("Tap on photo detail", null);
        startActivity(new Intent(getActivity(), PhotoGalleryActivity.class).putExtra(PhotoGalleryActivity.photoId, id));
    }

    /**
     * This detailed callback takes no action here; only onVideoSelected reacts to a tap.
     */
    @Override
    public void onVideoDetailsSelected(String id, String thumbnail, String flashUrl, String title, String desc, String shareUrl, String publishedAt, int videoLikes, int videoViews, int videoLike) {
    }
}
