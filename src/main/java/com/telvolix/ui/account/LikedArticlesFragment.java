/*
 * Shows the liked articles of the account the host activity stands for: another user, a celebrity,
 * or the signed-in account. loadLikedArticles picks the source in AccountDataStore by the host's
 * simple class name and copies it into likedArticles. It then either sets a LikedArticlesAdapter
 * or shows an empty view. A tapped row's id reaches onArticleClick, which opens
 * FeedDetailActivityNew.
 */
package com.telvolix.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.store2.AccountDataStore;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.fragments.BaseToolbarFragment;
import com.telvolix.ui.models.account.AccountSubDetailData;

import java.util.ArrayList;

public class LikedArticlesFragment extends BaseToolbarFragment implements LikedArticlesAdapter.OnArticleClickListener {
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @Bind(R.id.imgNoLike)
    ImageView imgNoLike;

    /**
     * Rebuilt on each load and handed to the adapter as is.
     */
    ArrayList<AccountSubDetailData> likedArticles;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liked_articles, container, false);
        ButterKnife.bind(this, view);
        // Runs right after binding, since loadLikedArticles uses the bound views.
        loadLikedArticles();
        return view;
    }

    /**
     * @description Populate the liked articles to the list
     */
    private void loadLikedArticles() {
        // A RecyclerView lays out no rows without a layout manager, so one is set before any
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        likedArticles = new ArrayList<>();
        // Only the names OtherUsersDetailActivity and CelebrityDetailActivity pick other data;
        // AccountActivity or any other host falls through to getAccountData.
        if (getActivity().getClass().getSimpleName().equals("OtherUsersDetailActivity")) {
            AnalyticsTracker.getInstance().logScreen("Tap on other user account like article", null);
            for (AccountSubDetailData accountSubDetailData : AccountDataStore.getInstance().getOtherAccountData().getLikedArticleData()) {
                likedArticles.add(accountSubDetailData);
            }
        } else if (getActivity().getClass().getSimpleName().equals("CelebrityDetailActivity")) {
            AnalyticsTracker.getInstance().logScreen("Tap on celebrity detail like article", null);
            for (AccountSubDetailData accountSubDetailData : AccountDataStore.getInstance().getCelebrityData().getLikedArticleData()) {
                likedArticles.add(accountSubDetailData);
            }
        } else {
            AnalyticsTracker.getInstance().logScreen("Tap on account like article", null);
            for (AccountSubDetailData accountSubDetailData : AccountDataStore.getInstance().getAccountData().getLikedArticleData()) {
                likedArticles.add(accountSubDetailData);
            }
        }
        // With no liked articles the list is hidden, the empty view is shown and no adapter is
        // set. The no_friends raw resource is loaded into imgNoLike through a Glide drawable
        // target.
        if (likedArticles.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
            GlideDrawableImageViewTarget noLikeTarget = new GlideDrawableImageViewTarget(imgNoLike);
            Glide.with(this).load(Integer.valueOf(R.raw.no_friends)).into(noLikeTarget);
        } else {
            // Passing this as the listener routes row taps to onArticleClick.
            recyclerView.setAdapter(new LikedArticlesAdapter(getActivity(), likedArticles, this));
        }
    }

    @Override
    public void onArticleClick(String articleId) {
        // The value received is the article's get_id, passed on under articleIdKey.
        startActivity(new Intent(getActivity(), FeedDetailActivityNew.class).putExtra(FeedDetailActivityNew.articleIdKey, articleId));
    }
}
