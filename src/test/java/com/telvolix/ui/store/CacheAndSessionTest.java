/*
 * Checks the offline cache and the user session against the app's preferences. A dashboard feed
 * and saved articles are stored side by side and read back by id, viewed marks are kept per
 * article, and a session holds the login token but counts as signed in only once the logged_in
 * flag is set. Models are built from small JSON strings with Gson, so each test depends only on
 * the fields it names.
 */
package com.telvolix.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.telvolix.ui.models.LoginDataModel;
import com.telvolix.ui.models.dashboard.DashboardFeedModel;
import com.telvolix.ui.models.feed_detail.FeedDetailModel;
import com.telvolix.ui.util.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheAndSessionTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Test
    public void articlesAndDashboardFeedAreKeptSideBySide() {
        OfflineCache.saveDashboardFeed(context,
                gson.fromJson("{\"data\":[{\"_id\":\"d1\",\"title\":\"Latest\"}]}", DashboardFeedModel.class));
        // Note the argument order: saveArticle and the article queries take the id first and the
        // context last, while the feed and viewed-mark methods take the context first.
        OfflineCache.saveArticle("a1",
                gson.fromJson("{\"data\":{\"_id\":\"a1\",\"title\":\"Saved story\"}}", FeedDetailModel.class), context);

        assertTrue(OfflineCache.isArticleCached("a1", context));
        assertFalse(OfflineCache.isArticleCached("a2", context));
        // An id never saved gives null, not an exception.
        assertNull(OfflineCache.loadArticle("a2", context));
        assertEquals("Saved story", OfflineCache.loadArticle("a1", context).getData().getTitle());
        // Saving the article after the feed left the feed in place.
        assertEquals("Latest", OfflineCache.loadDashboardFeed(context).getData().get(0).getTitle());
    }

    @Test
    public void viewedMarksAreKeptPerArticle() {
        // Robolectric gives each test a fresh application, so no mark carries over from another
        // test.
        assertFalse(OfflineCache.isArticleViewed(context, "a1"));
        OfflineCache.markArticleViewed(context, "a1");
        assertTrue(OfflineCache.isArticleViewed(context, "a1"));
        assertFalse(OfflineCache.isArticleViewed(context, "a2"));
    }

    @Test
    public void sessionCountsAsSignedInOnlyOnceTheFlagIsSet() {
        UserSession.getInstance().saveLogin(
                gson.fromJson("{\"name\":\"Reader One\",\"authToken\":\"t1\"}", LoginDataModel.class), context);
        assertEquals("t1", UserSession.getInstance().getAccessToken(context));
        // Saving a login stores the token but not the logged_in flag, so the session is not yet
        // signed in.
        assertFalse(UserSession.getInstance().isLoggedIn(context));
        PreferencesHelper.putBoolean(context, "logged_in", true);
        assertTrue(UserSession.getInstance().isLoggedIn(context));
    }
}
