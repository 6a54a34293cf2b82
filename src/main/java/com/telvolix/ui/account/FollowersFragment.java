/*
 * Shows the followers of either the signed-in account or another user in a grid, choosing the
 * source in AccountDataStore by the simple class name of the host activity. loadFollowers copies
 * the chosen list into followers, which backs the grid adapter, or shows an empty view when the
 * list is empty. A tap on a grid cell, and onArticleClick, store the picked user's id in
 * SelectedUserStore. An AccountActivity host then starts OtherUsersDetailActivity, while any other
 * host is cast to OtherUsersDetailActivity and asked to reload.
 */
package com.telvolix.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telvolix.ui.R;
import com.telvolix.ui.account.other_users.OtherUsersDetailActivity;
import com.telvolix.ui.store2.SelectedUserStore;
import com.telvolix.ui.store2.AccountDataStore;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.fragments.BaseToolbarFragment;
import com.telvolix.ui.models.account.AccountSubDetailData;

import java.util.ArrayList;

public class FollowersFragment extends BaseToolbarFragment implements AdapterView.OnItemClickListener, LikedArticlesAdapter.OnArticleClickListener {

    NestedScrollView scrollView;
    ImageView noFollowerImage;
    LinearLayout emptyView;
    /**
     * Filled by loadFollowers and handed to the grid adapter as is, so a grid position in
     * onItemClick indexes the same entry here.
     */
    ArrayList<AccountSubDetailData> followers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followers, container, false);
        ButterKnife.bind(this, view);
        // The views are found by id before loadFollowers runs, since it needs scrollView,
        // emptyView and noFollowerImage to be set.
        GridView gvUsers = (GridView) view.findViewById(R.id.gvUsers);
        scrollView = (NestedScrollView) view.findViewById(R.id.nestedScroll);
        emptyView = (LinearLayout) view.findViewById(R.id.llEmptyView);
        noFollowerImage = (ImageView) view.findViewById(R.id.imgNoFollower);
        loadFollowers(gvUsers);
        return view;
    }

    /**
     * This method is used to load followers to the list
     */
    private void loadFollowers(GridView gvUsers) {
        followers = new ArrayList<>();
        // Any exception while reading the store or setting views is printed and swallowed, and the
        // grid is then left without an adapter.
        try {
            // Only an AccountActivity host reads getAccountData. Every other host reads
            // getOtherAccountData.
            if (getActivity().getClass().getSimpleName().equals("AccountActivity")) {
                AnalyticsTracker.getInstance().logScreen("Tap on account follower", null);
                for (AccountSubDetailData accountSubDetailData : AccountDataStore.getInstance().getAccountData().getFollowerData()) {
                    followers.add(accountSubDetailData);
                }
            } else {
                AnalyticsTracker.getInstance().logScreen("Tap on other user account follower", null);
                for (AccountSubDetailData accountSubDetailData : AccountDataStore.getInstance().getOtherAccountData().getFollowerData()) {
                    followers.add(accountSubDetailData);
                }
            }
            // With no followers the scroll view is hidden, the empty view is shown and the grid
            // gets no adapter. The no_friends raw resource is loaded into noFollowerImage through
            // a Glide drawable target.
            if (followers.size() <= 0) {
                scrollView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                GlideDrawableImageViewTarget noFollowerTarget = new GlideDrawableImageViewTarget(noFollowerImage);
                Glide.with(this).load(Integer.valueOf(R.raw.no_friends)).into(noFollowerTarget);
            } else {
                gvUsers.setAdapter(new FollowingGridAdapter(getActivity(), followers, true));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This is set after the try block, so it is in place even when loading threw.
        gvUsers.setOnItemClickListener(this);
    }

    @Override
    public void onArticleClick(String userId) {
        // Only an AccountActivity host opens a new OtherUsersDetailActivity. The other host,
        // OtherUsersDetailActivity, reloads in place.
        if (getActivity().getClass().getSimpleName().equals("AccountActivity")) {
            // The intent carries no extras; the chosen user is passed only through
            // SelectedUserStore, which both branches set first.
            SelectedUserStore.getInstance().setOtherUserId(userId);
            startActivity(new Intent(getActivity(), OtherUsersDetailActivity.class));
        } else {
            SelectedUserStore.getInstance().setOtherUserId(userId);
            ((OtherUsersDetailActivity) getActivity()).loadOtherUserAccount();
        }
    }

    /**
     * Routes like onArticleClick, taking the id from followers at the tapped position. Any host
     * other than AccountActivity must be an OtherUsersDetailActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity().getClass().getSimpleName().equals("AccountActivity")) {
            SelectedUserStore.getInstance().setOtherUserId(followers.get(position).get_id());
            startActivity(new Intent(getActivity(), OtherUsersDetailActivity.class));
        } else {
            SelectedUserStore.getInstance().setOtherUserId(followers.get(position).get_id());
            ((OtherUsersDetailActivity) getActivity()).loadOtherUserAccount();
        }
    }
}
