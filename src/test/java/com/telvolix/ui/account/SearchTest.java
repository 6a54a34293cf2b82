/*
 * Runs the search flow across SearchActivity and SearchResultActivity. It covers trending rows on
 * the search screen, a typed query that opens the result screen, and the per-type result tabs with
 * the screens their rows open. It also covers the recent search kept from an earlier query and a
 * query with no match. Finally it checks a new query typed into the result screen's own box and a
 * result screen rebuilt from its intent. search() carries a query from the box to a built result
 * screen, and openFirst() carries a tab's first row to the intent it launches.
 */
package com.telvolix.ui.account;

import static com.telvolix.ui.StubServerRule.await;
import static com.telvolix.ui.account.AccountTestSupport.fragment;
import static com.telvolix.ui.account.AccountTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.feed_detail.photo_gallery.PhotoGalleryActivity;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;
import com.telvolix.ui.search.NewsResultFragment;
import com.telvolix.ui.search.PhotoGalleryResultFragment;
import com.telvolix.ui.search.SearchActivity;
import com.telvolix.ui.search.SearchResultActivity;
import com.telvolix.ui.search.VideoResultFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Types the query on a new search screen and returns the result screen it opens. */
    private static SearchResultActivity search(String query) {
        // Each call builds a new SearchActivity, so its recent list reflects every search made
        // before it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = (EditText) search.findViewById(R.id.edtSearchQuery);
        box.setText(query);
        // onEditorAction with IME_ACTION_SEARCH runs the same handler as the keyboard's search
        // key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = started(search, SearchResultActivity.class);
        // Robolectric only records the launched intent, so the result screen is built from it here
        // to carry the query across.
        return Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
    }

    /** Taps the first row of the result tab and checks the screen it opens. */
    private static Intent openFirst(SearchResultActivity results, int tab, Class<? extends Fragment> type, Class<?> screen) {
        ((TabLayout) results.findViewById(R.id.tabs)).getTabAt(tab).select();
        // The tab is selected first so the ViewPager builds that page before the fragment is
        // looked up.
        RecyclerView rows = fragment(results, type).getView().findViewById(R.id.recyclerview);
        // Rows appear only once that tab's results load.
        await(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        return started(results, screen);
    }

    @Test
    public void trendingRecentSearchesAndResultsOpenTheirScreens() {
        SearchActivity first = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView trending = (RecyclerView) first.findViewById(R.id.rvTrending);
        // Trending loads after opening. Its first row must open an article carrying an id extra.
        await(() -> trending.getChildCount() > 0);
        trending.getChildAt(0).performClick();
        assertTrue(started(first, FeedDetailActivityNew.class).hasExtra(FeedDetailActivityNew.articleIdKey));

        // In the seed, "The" matches all three result types, giving news, photo gallery and video
        // tabs at the indexes openFirst uses below.
        SearchResultActivity results = search("The");
        ViewPager pager = (ViewPager) results.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(openFirst(results, 0, NewsResultFragment.class, FeedDetailActivityNew.class)
                .hasExtra(FeedDetailActivityNew.articleIdKey));
        // Photo galleries open by the photoId extra, while the news and video screens use their
        // own article keys.
        assertEquals("art-10", openFirst(results, 1, PhotoGalleryResultFragment.class, PhotoGalleryActivity.class)
                .getStringExtra(PhotoGalleryActivity.photoId));
        assertTrue(openFirst(results, 2, VideoResultFragment.class, VideoFeedDetailActivity.class)
                .hasExtra(VideoFeedDetailActivity.articleId));

        // Built after the search above, this screen must list that search as its one recent entry.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView recent = (RecyclerView) again.findViewById(R.id.rvRelatedSearch);
        await(() -> recent.getChildCount() == 1);
        recent.getChildAt(0).findViewById(R.id.txtTags).performClick();
        Intent rerun = started(again, SearchResultActivity.class);
        // The saved query comes back lower-cased: "The" was typed and "the" is rerun.
        assertEquals("the", rerun.getStringExtra(SearchResultActivity.EXTRA_QUERY));
    }

    @Test
    public void queryWithoutMatchShowsTheEmptyResult() {
        // Nothing in the seed matches, so the result screen gets a pager with zero pages and no
        // tabs.
        SearchResultActivity results = search("zebra crossing");
        ViewPager pager = (ViewPager) results.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(0, ((TabLayout) results.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void searchAgainFromTheBoxAndReopenedScreenShowTheirOwnTabs() {
        SearchResultActivity results = search("The");
        ViewPager pager = (ViewPager) results.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        EditText box = (EditText) results.findViewById(R.id.edtSearchQuery);
        // A second query on the same screen replaces the pager's pages. This one matches two
        // types, so the count drops from 3 to 2.
        box.setText("Rohan Kapoor");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> pager.getAdapter().getCount() == 2);
        // With only two tabs, index 1 now holds the video results.
        assertEquals("art-11", openFirst(results, 1, VideoResultFragment.class, VideoFeedDetailActivity.class)
                .getStringExtra(VideoFeedDetailActivity.articleId));

        // Opened again from its intent, as a recreated screen is, it searches that intent's query.
        SearchResultActivity reopened = Robolectric.buildActivity(SearchResultActivity.class, results.getIntent()).setup().get();
        ViewPager again = (ViewPager) reopened.findViewById(R.id.view_pager);
        // Three pages match the first query, so the query typed later into the box never reached
        // the intent.
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() == 3);
    }
}
