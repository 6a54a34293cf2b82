/*
 * Shows the video results from the DashboardRepository feed detail in a vertical list. The
 * fragment shows an empty-state layout instead when there are none. The view is inflated, bound
 * with ButterKnife, and filled in one pass during onCreateView. As the row listener it opens
 * VideoFeedDetailActivity with the tapped video's id and logs a screen event.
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
import com.telvolix.ui.store2.DashboardRepository;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;
import com.telvolix.ui.fragments.BaseToolbarFragment;
import com.telvolix.ui.models.dashboard.DashboardData;

import java.util.ArrayList;

public class VideoResultFragment extends BaseToolbarFragment implements VideoSearchAdapter.OnVideoClickListener{

    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.llEmptyView) LinearLayout llEmptyView;

    ArrayList<DashboardData> videos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_result, container,false);
        // Must run before initializeUi, because loadVideos uses the bound recyclerView and
        // llEmptyView.
        ButterKnife.bind(this,view);
        initializeUi();
        return view;
    }

    private void initializeUi() {
        loadVideos();
    }

    private void loadVideos() {

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        videos = new ArrayList<>();
        // Copies the repository's video entries into a fresh list, so the adapter does not hold
        // the repository's own list. The entries themselves are shared.
        for (DashboardData detailData : DashboardRepository.getInstance().getFeedDetail().getData().getVideos()) {
            videos.add(detailData);
        }

        // A size is never negative, so this is the empty case. No adapter is set, and the list is
        // hidden in favour of the empty view.
        if (videos.size() <= 0) {
            llEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            recyclerView.setAdapter(new VideoSearchAdapter(getActivity(), videos, this));
        }

    }

    /**
     * The adapter calls this before onVideoDetailsSelected on every tap. The fragment does all its
     * handling in onVideoDetailsSelected.
     */
    @Override
    public void onVideoSelected(String id) {

    }

    @Override
    public void onVideoDetailsSelected(String id, String thumbnail, String flashUrl, String title, String desc, String shareUrl, String publishedAt, int videoLikes, int videoViews, int videoLike) {
        AnalyticsTracker.getInstance().logScreen("Tap on video article detail", null);
        // Of all the values passed in, only the id is forwarded to the detail screen.
        startActivity(new Intent(getActivity(), VideoFeedDetailActivity.class).putExtra(VideoFeedDetailActivity.articleId, id));
    }
}
