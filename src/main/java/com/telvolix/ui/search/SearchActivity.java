/*
 * Runs the search entry screen: it shows recent queries saved in preferences, loads a trending
 * feed from the network and starts a search when the keyboard's search action fires. Recent
 * queries live in recentSearches during a visit and, between visits, in a string set under the key
 * "SEARCH". performSearch appends to the list and writes the whole list back as a set. A search
 * hands the query to SearchResultActivity and closes this screen. Tapping a trending item opens
 * its article by id.
 */
package com.telvolix.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvolix.ui.R;
import com.telvolix.ui.analytics.AnalyticsTracker;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.PreferencesHelper;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.models.dashboard.DashboardData;
import com.telvolix.ui.models.dashboard.DashboardFeedModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SearchActivity extends BaseActivityNew {
    /**
     * Holds queries in the order they were loaded and then typed. It may contain repeats, which
     * collapse only when the list is written back as a set.
     */
    ArrayList<String> recentSearches;
    @Bind(R.id.edtSearchQuery)
    EditText mEdtSearchQuery;
    @Bind(R.id.rvTrending)
    RecyclerView rvTrending;
    @Bind(R.id.txtTrending)
    TextView txtTrending;
    @Bind(R.id.txtRelatedSearch)
    TextView txtRelatedSearch;
    @Bind(R.id.rvRelatedSearch)
    RecyclerView rvRelatedSearch;


    @Bind(R.id.blurryImage)
    ImageView imageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        ButterKnife.bind(this);

        imageView.setBackgroundColor(ContextCompat.getColor(SearchActivity.this, R.color.blackTransparent));

        // With no saved set, the recent-search heading and list keep their layout visibility and
        // the list gets no adapter.
        if (PreferencesHelper.getStringSet(SearchActivity.this, "SEARCH", null) == null) {
            recentSearches = new ArrayList<>();
        } else {
            txtRelatedSearch.setVisibility(View.VISIBLE);
            rvRelatedSearch.setVisibility(View.VISIBLE);
            recentSearches = new ArrayList<>();
            Set<String> savedQueries = PreferencesHelper.getStringSet(SearchActivity.this, "SEARCH", null);
            // A Set guarantees no order, so the list follows whatever order the stored set yields.
            // It is copied into a list so that performSearch can append to it.
            for (String savedQuery : savedQueries) {
                recentSearches.add(savedQuery);
            }
            RelatedSearchAdapter recentSearchAdapter = new RelatedSearchAdapter(this, recentSearches);
            rvRelatedSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvRelatedSearch.setAdapter(recentSearchAdapter);
        }
        mEdtSearchQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed. Returning false for any other action leaves
                // it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    handled = true;
                }
                return handled;
            }
        });
        loadTrending();
    }

    private void loadTrending() {
        // Without a connection no request is made and a no-network dialog is shown, so the
        // trending list never gets an adapter.
        if (NetworkUtils.isNetworkAvailable(this)) {
            final ResponseCallback<DashboardFeedModel> responseCallback = new ResponseCallback<DashboardFeedModel>() {
                @Override
                public void success(DashboardFeedModel trendingFeed) {
                    populateTrending(trendingFeed);
                }

                public void populateTrending(DashboardFeedModel trendingFeed) {

                    NumberFormatter.init(SearchActivity.this);
                    ArrayList<DashboardData> data = new ArrayList<>();
                    for (DashboardData item :
                            trendingFeed.getData()) {
                        data.add(item);
                    }
                    TrendingAdapter trendingAdapter = new TrendingAdapter(SearchActivity.this, data, new TrendingAdapter.OnTrendingClickListener() {
                        @Override
                        public void onTrendingClick(String id) {
                            startActivity(new Intent(SearchActivity.this, FeedDetailActivityNew.class).putExtra(FeedDetailActivityNew.articleIdKey, id));

                        }
                    });

                    // The heading appears only for a non-empty feed, but the list receives its
                    // adapter either way, so an empty feed shows nothing.
                    if (data.size() > 0)
                        txtTrending.setVisibility(View.VISIBLE);
                    rvTrending.setLayoutManager(new LinearLayoutManager(rvTrending.getContext()));
                    rvTrending.setAdapter(trendingAdapter);
                }

                @Override
                public void failure(RestError error) {
                    // The dialog carries the server's error message, and the trending section is
                    // left without an adapter.
                    DialogHelper.showSingleActionDialog(SearchActivity.this, null, error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                        @Override
                        public void onAction() {

                        }
                    });
                }
            };
            NetworkAdapter.get(this).getTrendingFeed(responseCallback);
        } else {
            DialogHelper.showNoNetworkDialog(this);
        }
    }

    private void performSearch() {
        // The query is lowercased for the history only; the analytics entry and the result screen
        // get the text as typed. For example, typing "Cricket" stores "cricket" but searches for
        // "Cricket".
        recentSearches.add(mEdtSearchQuery.getText().toString().toLowerCase());
        Set<String> related = new HashSet<String>();
        // Copying into a HashSet drops repeats before saving, so searching "cricket" twice keeps
        // it in the saved set once.
        related.addAll(recentSearches);
        PreferencesHelper.putStringSet(SearchActivity.this, "SEARCH", related);
        HashMap<String, String> searchQuery = new HashMap<String, String>();
        searchQuery.put("SEARCH_QUERY", mEdtSearchQuery.getText().toString());
        AnalyticsTracker.getInstance().logEvent("Search query", "Search Query", null, searchQuery);
        // A background value of 1 makes the result screen keep its search header, so the colour
        // extra is not used there.
        startActivity(new Intent(this, SearchResultActivity.class)
                .putExtra(SearchResultActivity.EXTRA_QUERY, mEdtSearchQuery.getText().toString())
                .putExtra(SearchResultActivity.EXTRA_BACKGROUND, 1)
                .putExtra(SearchResultActivity.EXTRA_COLOR, "#ffffff"));
        // Finishing removes this screen, so pressing back on the results does not return to it.
        finish();
    }
}
