/*
 * Shows search results for a query as tabs of fragments. loadResults requests the search feed,
 * stores the answer in the DashboardRepository singleton and then builds a new tab adapter. Each
 * tab fragment reads its own list from that repository when its view is created, so the result
 * must be stored before setupViewPager runs. A tab is added only for a non-empty category, in the
 * order news, photos, videos. Typing a new query and pressing search repeats the same path and
 * replaces the adapter.
 */
package com.telvolix.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvolix.ui.R;
import com.telvolix.ui.store2.DashboardRepository;
import com.telvolix.ui.base.BaseActivityNew;
import com.telvolix.ui.util.DebugLog;
import com.telvolix.ui.util.DialogHelper;
import com.telvolix.ui.util.NetworkUtils;
import com.telvolix.ui.util.ColorUtil;
import com.telvolix.ui.util.NumberFormatter;
import com.telvolix.ui.models.feed_detail.FeedDetailModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.network.ResponseCallback;
import com.telvolix.ui.network.RestError;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivityNew {
    /**
     * These three keys name the extras read in onCreate, and SearchActivity fills all of them when
     * it opens this screen.
     */
    public static String EXTRA_QUERY = "query";
    public static String EXTRA_BACKGROUND = "background";
    public static String EXTRA_COLOR = "color";
    /** The query searched for: the intent's, then each one typed in the box. */
    private String query;

    @Bind(R.id.edtSearchQuery)
    EditText edtSearchQuery;
    @Bind(R.id.txtSearchResult)
    TextView mTxtSearchResult;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.llHeader)
    ViewGroup llHeader;
    @Bind(R.id.txtQuery)
    TextView txtQuery;

    @Bind(R.id.blurryImage)
    ImageView imageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        // The static fields stay the extras' key names, for every later opening of this screen.
        query = getIntent().getStringExtra(EXTRA_QUERY);
        // The colour is used only in the label branch below.
        String color = getIntent().getStringExtra(EXTRA_COLOR);
        // A value of 1, as SearchActivity sends, keeps the search header. Any other value,
        // including a missing extra (default 0), hides the header and shows the query as a label
        // coloured from the colour extra.
        if (getIntent().getIntExtra(EXTRA_BACKGROUND, 0) == 1) {
            // Both branches give the background image the same translucent colour; only the header
            // and the label differ between them.
            imageView.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.blackTransparent));
        } else {
            llHeader.setVisibility(View.GONE);
            txtQuery.setVisibility(View.VISIBLE);
            txtQuery.setText(query);
            txtQuery.setBackgroundColor(ColorUtil.parseColor(color));
            imageView.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.blackTransparent));
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab strip takes its tabs from the page titles of the pager's adapter, so tabs appear
        // only once setupViewPager sets an adapter.
        tabLayout.setupWithViewPager(viewPager);
        NumberFormatter.init(SearchResultActivity.this);
        // The box must be filled first, because loadResults checks its text rather than query.
        edtSearchQuery.setText(query);
        edtSearchQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An edited query replaces query before reloading, since the request sends it.
                    query = edtSearchQuery.getText().toString();
                    loadResults();
                    handled = true;
                }
                return handled;
            }
        });

        loadResults();
    }

    private void loadResults() {
        // An empty box, such as one left by a missing query extra, shows a toast and makes no
        // request.
        if (!edtSearchQuery.getText().toString().isEmpty()) {
            NumberFormatter.init(SearchResultActivity.this);
            if (NetworkUtils.isNetworkAvailable(SearchResultActivity.this)) {
                // The progress dialog is dismissed in both success and failure, so each request
                // that shows it also closes it.
                DialogHelper.showProgressDialog(SearchResultActivity.this, true);
                final ResponseCallback<FeedDetailModel> responseCallback = new ResponseCallback<FeedDetailModel>() {
                    @Override
                    public void success(FeedDetailModel searchResult) {
                        populateResults(searchResult);
                    }

                    public void populateResults(FeedDetailModel searchResult) {
                        DialogHelper.dismissProgressDialog();
                        // The result must be stored before the tabs are built, because the new
                        // fragments read it from the repository rather than from arguments.
                        DashboardRepository.getInstance().setFeedDetail(searchResult);
                        DebugLog.verbose("SIZE",DashboardRepository.getInstance().getFeedDetail().getData().getNews()+"");
                        if (viewPager != null)
                            setupViewPager(viewPager);
                    }

                    @Override
                    public void failure(RestError error) {
                        DialogHelper.dismissProgressDialog();
                        // A failure leaves the previous tabs and the repository contents as they
                        // were.
                        DialogHelper.showSingleActionDialog(SearchResultActivity.this, null, error.getServerErrorMessage(), new DialogHelper.ActionListener() {
                            @Override
                            public void onAction() {

                            }
                        });
                    }
                };
                NetworkAdapter.get(SearchResultActivity.this).getSearchFeed(query, responseCallback);
            } else {
                DialogHelper.showNoNetworkDialog(SearchResultActivity.this);
            }
        } else {
            Toast.makeText(SearchResultActivity.this, "Enter query to search", Toast.LENGTH_LONG).show();
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        // For example, 4 news items, 0 photos and 2 videos give two tabs: News at position 0 and
        // Video Gallery at position 1. If all three lists are empty, the adapter has no pages.
        if (DashboardRepository.getInstance().getFeedDetail().getData().getNews().size() > 0)
            adapter.addFragment(new NewsResultFragment(), "News");
        if (DashboardRepository.getInstance().getFeedDetail().getData().getPhotos().size() > 0)
            adapter.addFragment(new PhotoGalleryResultFragment(), "Photo Gallery");
        if (DashboardRepository.getInstance().getFeedDetail().getData().getVideos().size() > 0)
            adapter.addFragment(new VideoResultFragment(), "Video Gallery");

        // Each result gets a fresh adapter, which replaces the previous pages.
        viewPager.setAdapter(adapter);
    }

    /**
     * Being a static nested class, it keeps no reference to the activity. fragments and titles are
     * parallel lists that addFragment keeps in step.
     */
    static class FragmentTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Adding to both lists together keeps index i of each list describing the same tab. In
         * this screen, every tab is added before the adapter is set on the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions from 0 to getCount() - 1; any other index would
            // throw from the list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * The pager keeps each fragment under this id across adapters. Named by the tab's title, a
         * new search never shows an earlier fragment of another type at a shifted position.
         */
        @Override
        public long getItemId(int position) {
            return titles.get(position).hashCode();
        }
    }
}
