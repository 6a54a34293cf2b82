/*
 * Checks the article screens' error paths and branches. These are an unknown id that shows the
 * server's message, offline opens with and without a saved copy, and a gallery opened offline
 * after being seen online. They also cover how the video screen's trending rows either reload in
 * place or start the article screen. start() builds a screen from one id extra, and goOffline()
 * removes the active network. dialogShows() scans every dialog shown so far for one still showing
 * the given text.
 */
package com.telvolix.ui.article;

import static com.telvolix.ui.article.ArticleScreens.holderView;
import static com.telvolix.ui.article.ArticleScreens.showsText;
import static com.telvolix.ui.article.ArticleScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.feed_detail.photo_gallery.PhotoGalleryActivity;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;
import com.telvolix.ui.models.feed_detail.FeedDetailModel;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.store.OfflineCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Error paths and the branches the article screens take by where they are and what they get. */
@RunWith(RobolectricTestRunner.class)
public class ArticleRulesTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static <T extends Activity> T start(Class<T> screen, String key, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The missing network stays for the rest of the test, so each test goes offline only after
        // its online steps.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static boolean dialogShows(String text) {
        // getShownDialogs lists every dialog shown during the test, closed ones included, so
        // isShowing keeps only those still up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && showsText(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        // Reached when no dialog still showing has the text.
        return false;
    }

    @Test
    public void unknownArticleShowsTheServersMessage() {
        FeedDetailActivityNew activity = start(FeedDetailActivityNew.class, FeedDetailActivityNew.articleIdKey, "art-99");

        // The message arrives with the error reply, so it is awaited. The title stays empty
        // because no story loaded.
        StubServerRule.await(() -> dialogShows("Not found"));
        assertEquals("", text(activity, R.id.txtTitle));
    }

    @Test
    public void offlineAnArticleNeverReadShowsNoNetwork() {
        goOffline();
        FeedDetailActivityNew activity = start(FeedDetailActivityNew.class, FeedDetailActivityNew.articleIdKey, "art-02");

        // The check is made without waiting, so the dialog is up by the end of setup().
        assertTrue(dialogShows("No internet connection."));
        assertEquals("", text(activity, R.id.txtTitle));
    }

    @Test
    public void offlineACachedArticleWithoutTrendingOpens() {
        Context app = RuntimeEnvironment.getApplication();
        // The article is fetched through the app's network client while still online, so the saved
        // copy has the shape the screen reads.
        FeedDetailModel article = StubServerRule.call(cb -> NetworkAdapter.get(app).getArticleDetail("art-02", null, null, "android", cb));
        // Clearing trending takes the branch where the saved article has none. The screen must
        // still open.
        article.getData().setTrending(null);
        // The copy is saved under the same id the screen is then opened with.
        OfflineCache.saveArticle("art-02", article, app);

        goOffline();
        FeedDetailActivityNew activity = start(FeedDetailActivityNew.class, FeedDetailActivityNew.articleIdKey, "art-02");
        // The saved title shows, so a null trending list does not stop the screen.
        assertEquals("Weekend box office breaks records", text(activity, R.id.txtTitle));
    }

    @Test
    public void offlineAGallerySeenBeforeOpensFromTheCacheWithoutNoNetwork() {
        PhotoGalleryActivity online = start(PhotoGalleryActivity.class, PhotoGalleryActivity.photoId, "art-10");
        ViewPager onlinePager = (ViewPager) online.findViewById(R.id.viewPager);
        // Opening once online and waiting for the pages is what leaves a copy of the gallery for
        // the offline open.
        StubServerRule.await(() -> onlinePager.getAdapter() != null);

        goOffline();
        PhotoGalleryActivity offline = start(PhotoGalleryActivity.class, PhotoGalleryActivity.photoId, "art-10");
        // Three pages come from the saved gallery, read right after setup() without waiting.
        assertEquals(3, ((ViewPager) offline.findViewById(R.id.viewPager)).getAdapter().getCount());
        // A saved copy was found, so no no-network dialog is raised.
        assertFalse(dialogShows("No internet connection."));
    }

    @Test
    public void inTheVideoScreenATrendingVideoReloadsInPlaceAndAnArticleOpensItsScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFeedDetailActivity.class)
                .putExtra(VideoFeedDetailActivity.articleId, "art-12");
        VideoFeedDetailActivity activity = Robolectric.buildActivity(VideoFeedDetailActivity.class, intent).setup().get();
        StubServerRule.await(() -> text(activity, R.id.txtTitle).length() > 0);
        RecyclerView trending = (RecyclerView) activity.findViewById(R.id.rvTrending);

        // Trending for art-12: art-13 (video), art-07 (article), ...
        holderView(trending, 1).performClick();
        // Row 1 is an article, so it starts FeedDetailActivityNew with that article's id.
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedDetailActivityNew.class.getName(), article.getComponent().getClassName());
        assertEquals("art-07", article.getStringExtra(FeedDetailActivityNew.articleIdKey));

        // The current player is taken before the reload so it can be checked once it is replaced.
        Object live = ReflectionHelpers.getField(activity, "player");
        // Row 0 is a video, so it reloads this screen with that video.
        holderView(trending, 0).performClick();
        StubServerRule.await(() -> text(activity, R.id.txtTitle).equals("Trailer: the season's big release"));
        // No screen was started for the video, so the reload stayed in this activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The live video's player stops with it.
        assertTrue(ReflectionHelpers.<Boolean>getField(live, "released"));
    }
}
