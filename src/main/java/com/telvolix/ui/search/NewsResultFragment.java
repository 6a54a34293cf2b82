/*
 * Shows the news items of the latest search result as a vertical list, or an empty-state view when
 * there are none. The items come from the DashboardRepository singleton rather than from fragment
 * arguments, so SearchResultActivity must store its result there before this fragment's view is
 * created. Tapping an article opens the article detail screen with the article's id.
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
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.fragments.BaseToolbarFragment;
import com.telvolix.ui.models.dashboard.DashboardData;

import java.util.ArrayList;

public class NewsResultFragment extends BaseToolbarFragment implements SearchArticleAdapter.OnArticleClickListener {
    @Bind(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    ArrayList<DashboardData> newsItems;

    public NewsResultFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_result, container, false);
        // Binding has to come first because populateNews uses recyclerView and llEmptyView, which
        // stay null until ButterKnife fills them.
        ButterKnife.bind(this,view);
        populateNews();
        return view;
    }

    private void populateNews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        newsItems = new ArrayList<>();
        for (DashboardData detailData : DashboardRepository.getInstance().getFeedDetail().getData().getNews()) {
            newsItems.add(detailData);
        }

        // With zero items the list is hidden and the empty view is shown. Otherwise the adapter
        // gets the copied items, with this fragment as its click listener.
        if (newsItems.size() <= 0) {
            llEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setAdapter(new SearchArticleAdapter(getActivity(), newsItems, this));
        }
    }

    @Override
    public void onArticleClick(String id) {
        startActivity(new Intent(getActivity(), FeedDetailActivityNew.class).putExtra(FeedDetailActivityNew.articleIdKey, id));
    }
}
