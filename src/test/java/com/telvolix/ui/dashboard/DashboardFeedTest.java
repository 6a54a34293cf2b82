/*
 * Drives the dashboard's main feed under Robolectric: rows of every kind, refresh, trending
 * windows, the screens a row's parts open, sharing, the one-time tutorial and the offline cache.
 * Rows are reached through DashboardTestBase.row, which scrolls the ListView to an item by id, so
 * tests name items by seeded id and not by position. Work the app does in the background is waited
 * on with StubServerRule.await, and synchronous results are read right after idle. The helpers
 * here read a row's text, wait for Glide to finish a picture, and fire the refresh listener the
 * way a pull does.
 */
package com.telvolix.ui.dashboard;

import static com.telvolix.ui.StubServerRule.call;
import static com.telvolix.ui.StubServerRule.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonElement;
import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.comments.FBCommentActivity;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.feed_detail.photo_gallery.PhotoGalleryActivity;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;
import com.telvolix.ui.models.GenericMessageModel;
import com.telvolix.ui.models.GenericResponse;
import com.telvolix.ui.models.dashboard.DashboardFeedModel;
import com.telvolix.ui.models.like_article.LikeArticleParamModel;
import com.telvolix.ui.store.OfflineCache;
import com.telvolix.ui.submenu_feeds.SubMenuFeedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Jobs 1, 2, 4, 6, 7, 11 and 12: the feed, its rows and the screens they open. */
public class DashboardFeedTest extends DashboardTestBase {

    /**
     * Throws a ClassCastException if the view at id is not a TextView, or a NullPointerException
     * if the row has no such view.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until Glide has put the downloaded picture into the row's image view (or faded it in). */
    static void assertPictureLoaded(View row, int id) {
        ImageView picture = (ImageView) row.findViewById(id);
        StubServerRule.await(() -> {
            Drawable shown = picture.getDrawable();
            // While Glide cross-fades, the view holds a TransitionDrawable. Layer 1 is the picture
            // fading in, so that layer is the one checked.
            if (shown instanceof TransitionDrawable) {
                shown = ((TransitionDrawable) shown).getDrawable(1);
            }
            // A placeholder or any other drawable keeps the wait going, so the wait passes only
            // once the downloaded bitmap is in place.
            return shown instanceof GlideBitmapDrawable;
        });
    }

    /** What the user's pull on the list does. */
    static void pullToRefresh(DashBoardActivity dashboard) throws Exception {
        // A test cannot easily perform the swipe gesture, so the listener is read from the private
        // field and called directly. If the field is not present, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(dashboard.mSwipeContainer)).onRefresh();
    }

    @Test
    public void latestFeedShowsEveryKindAndRefreshReloads() throws Exception {
        DashBoardActivity dashboard = startDashboard();
        // The seeded latest feed has 24 items, and the list must show them all.
        assertEquals(24, dashboard.rvFeeds.getCount());

        View article = row(dashboard.rvFeeds, "art-01");
        assertEquals("Asha Verma signs her next film", text(article, R.id.text));
        assertEquals("Desk Writer", text(article, R.id.txtAuthor));
        // The counts are shown as the number followed by " Views" or " Likes", so 900 views reads
        // "900 Views".
        assertEquals("900 Views", text(article, R.id.txtViewCount));
        assertEquals("1 Likes", text(article, R.id.txtLikeCount));
        assertTrue(text(article, R.id.txtPublishedAt).length() > 0);
        assertNotNull(((ImageView) article.findViewById(R.id.imgThumbnail)).getDrawable());

        View gallery = row(dashboard.rvFeeds, "art-09");
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.llPhotoGalleryInsight).getVisibility());
        // Gallery rows show the picture count in their insight strip. Here it is "2" for art-09.
        assertEquals("2", text(gallery, R.id.txtPicCount));
        assertPictureLoaded(gallery, R.id.imgThumbNail1);
        // Only the first side picture is waited on. The second need only be non-null.
        assertNotNull(((ImageView) gallery.findViewById(R.id.imgThumbNail2)).getDrawable());

        View video = row(dashboard.rvFeeds, "art-11");
        assertEquals("Video: the album's first single", text(video, R.id.text));
        assertPictureLoaded(video, R.id.imgThumbnail);
        View picture = row(dashboard.rvFeeds, "art-19");
        assertEquals("Picture: street style of the day", text(picture, R.id.text));
        assertPictureLoaded(picture, R.id.imgThumbnail);
        assertEquals("SEE ALL", text(row(dashboard.rvFeeds, "art-14"), R.id.btnGo));
        View poll = row(dashboard.rvFeeds, "art-17");
        assertEquals("Poll: album of the month", text(poll, R.id.txtPollTitle));
        assertEquals(app.getString(R.string.take_poll), text(poll, R.id.btnPollGo));
        // Poll and contest rows use the same button id, but each has its own string.
        assertEquals(app.getString(R.string.take_Contest), text(row(dashboard.rvFeeds, "art-18"), R.id.btnPollGo));

        // another reader likes the story at the server; a pull to refresh shows it
        LikeArticleParamModel like = new LikeArticleParamModel();
        // The like is sent through the API with a second user's auth token in the user id field.
        // The dashboard's list learns of it only when it reloads from the server.
        like.setUserId(login("reader@telvolix.test", "reader123").getAuthToken());
        like.setArticleId("art-01");
        StubServerRule.<GenericResponse<GenericMessageModel>>call(cb -> api.likeArticle(like, cb));
        pullToRefresh(dashboard);
        // The model is waited on first because the refresh is asynchronous. The row is then
        // redrawn from it, and the like count goes from 1 to 2.
        StubServerRule.await(() -> item("art-01").getLikesCount() == 2);
        assertEquals("2 Likes", text(row(dashboard.rvFeeds, "art-01"), R.id.txtLikeCount));
    }

    @Test
    public void galleryRowReboundForTwoImagesDropsThePreviousSidePicturesAndCount() throws Exception {
        // Before the dashboard loads, the third media entry of art-10 is removed, so that gallery
        // has one picture fewer than when seeded.
        server.reseed(seed -> {
            for (JsonElement article : seed.getAsJsonArray("articles")) {
                if (article.getAsJsonObject().get("_id").getAsString().equals("art-10")) {
                    article.getAsJsonObject().getAsJsonArray("media").remove(2);
                }
            }
        });
        DashBoardActivity dashboard = startDashboard();
        DashboardAdapter adapter = DashBoardActivity.dashboardAdapter;
        // The row for art-09 is built fresh by passing null as convertView, so it shows that
        // gallery's count of "2".
        View row = adapter.getView(indexOf(DashBoardActivity.dashboardItems, "art-09"), null, dashboard.rvFeeds);
        assertEquals("2", text(row, R.id.txtPicCount));
        // The same view is passed back as convertView for art-10, the way ListView recycling does.
        // Values bound for art-09 must be cleared rather than left behind.
        adapter.getView(indexOf(DashBoardActivity.dashboardItems, "art-10"), row, dashboard.rvFeeds);
        assertEquals("", text(row, R.id.txtPicCount));
        assertNull(((ImageView) row.findViewById(R.id.imgThumbNail1)).getDrawable());
    }

    @Test
    public void trendingWindowsShowTheServersTrendingLists() {
        DashBoardActivity dashboard = startDashboard();
        // The trending tab reloads the list and shows the time window bar. The counts are waited
        // on because each window is fetched from the server.
        click(dashboard.txtTrending);
        StubServerRule.await(() -> dashboard.rvFeeds.getCount() == 11);
        assertEquals(View.VISIBLE, dashboard.llTimeline.getVisibility());
        assertEquals("art-11", DashBoardActivity.dashboardItems.get(0).get_id());
        // The windows are expected to give 11, 16 and 21 items, and returning to twelve hours
        // gives 11 again, as the first trending load did.
        click(dashboard.llTwentyFourHr);
        StubServerRule.await(() -> dashboard.rvFeeds.getCount() == 16);
        click(dashboard.llFortyEightHr);
        StubServerRule.await(() -> dashboard.rvFeeds.getCount() == 21);
        assertEquals("art-13", DashBoardActivity.dashboardItems.get(0).get_id());
        click(dashboard.llTwelveHour);
        StubServerRule.await(() -> dashboard.rvFeeds.getCount() == 11);
    }

    @Test
    public void itemsOpenTheirScreensAndSectionLabelsTheirFeeds() {
        DashBoardActivity dashboard = startDashboard();
        // Tapping a row's container opens a screen chosen by the item's kind: the normal detail,
        // the photo gallery or the video detail, each given the article id.
        row(dashboard.rvFeeds, "art-01").findViewById(R.id.llContainer).performClick();
        Intent intent = next(dashboard);
        assertEquals(FeedDetailActivityNew.class.getName(), intent.getComponent().getClassName());
        assertEquals("art-01", intent.getStringExtra(FeedDetailActivityNew.articleIdKey));
        assertEquals("dashboard", intent.getStringExtra(FeedDetailActivityNew.launchingFromKey));

        row(dashboard.rvFeeds, "art-09").findViewById(R.id.llContainer).performClick();
        assertEquals("art-09", next(dashboard).getStringExtra(PhotoGalleryActivity.photoId));
        row(dashboard.rvFeeds, "art-11").findViewById(R.id.llContainer).performClick();
        intent = next(dashboard);
        assertEquals(VideoFeedDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("art-11", intent.getStringExtra(VideoFeedDetailActivity.articleId));

        View article = row(dashboard.rvFeeds, "art-01");
        // On a row, the type label opens the item's child sub-menu feed and the section label
        // opens its parent section. Each passes the id and the menu type.
        article.findViewById(R.id.txtType).performClick();
        intent = next(dashboard);
        assertEquals("sub-1a", intent.getStringExtra(SubMenuFeedActivity.submenuIdKey));
        assertEquals("child", intent.getStringExtra(SubMenuFeedActivity.menuTypeKey));
        article.findViewById(R.id.txtSection).performClick();
        intent = next(dashboard);
        assertEquals("sec-1", intent.getStringExtra(SubMenuFeedActivity.submenuIdKey));
        assertEquals("parent", intent.getStringExtra(SubMenuFeedActivity.menuTypeKey));
    }

    @Test
    public void shareSendsTheCardOnlineAndTitleWithUrlOfflineAndCommentsOpenOnTheUrl() {
        DashBoardActivity dashboard = startDashboard();
        // The share URL is read from the model before tapping, to compare with both share texts
        // and with the comments intent.
        String url = item("art-01").getShareURL();
        row(dashboard.rvFeeds, "art-01").findViewById(R.id.imgBtnShare).performClick();
        Intent[] chooser = new Intent[1];
        // Online, the chooser can be started after the click returns, so the shadow is polled
        // until an intent appears. The one-element array lets the lambda keep the intent it found.
        StubServerRule.await(() -> (chooser[0] = org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The online share carries an attached stream and text that contains the URL.
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));

        row(dashboard.rvFeeds, "art-01").findViewById(R.id.imgBtnComment).performClick();
        Intent comments = next(dashboard);
        assertEquals(FBCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(url, comments.getStringExtra(FBCommentActivity.urlExtra));

        goOffline();
        row(dashboard.rvFeeds, "art-01").findViewById(R.id.imgBtnShare).performClick();
        send = next(dashboard).getParcelableExtra(Intent.EXTRA_INTENT);
        // Offline, the share is sent at once without the stream, as the title, a newline and the
        // URL.
        assertEquals("Asha Verma signs her next film\n" + url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void specialFeedButtonsOpenEventNewsAndContest() {
        DashBoardActivity dashboard = startDashboard();
        // The btnGo of each special row leads to a different target: art-14 opens the sub-3b feed,
        // art-15 its detail, and art-16 the contest screen with content type "contest".
        row(dashboard.rvFeeds, "art-14").findViewById(R.id.btnGo).performClick();
        Intent intent = next(dashboard);
        assertEquals("sub-3b", intent.getStringExtra(SubMenuFeedActivity.submenuIdKey));
        assertEquals("child", intent.getStringExtra(SubMenuFeedActivity.menuTypeKey));
        row(dashboard.rvFeeds, "art-15").findViewById(R.id.btnGo).performClick();
        assertEquals("art-15", next(dashboard).getStringExtra(FeedDetailActivityNew.articleIdKey));
        row(dashboard.rvFeeds, "art-16").findViewById(R.id.btnGo).performClick();
        intent = next(dashboard);
        assertEquals(SpecialFeedContestActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("art-16", intent.getStringExtra(SpecialFeedContestActivity.articleIdKey));
        assertEquals("contest", intent.getStringExtra(SpecialFeedContestActivity.contentTypeKey));
    }

    @Test
    public void tutorialShowsOnceAndAnUpwardFlingHidesIt() {
        DashBoardActivity dashboard = startDashboard();
        // On first launch the tutorial overlay is visible.
        assertEquals(View.VISIBLE, dashboard.imgTutorial.getVisibility());
        long t = 1000;
        // Down at y 400, a move to 300 and up at 100 within 20 ms make a fast upward fling of 300
        // pixels, which must hide the overlay.
        dashboard.imgTutorial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        dashboard.imgTutorial.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        dashboard.imgTutorial.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(View.GONE, dashboard.imgTutorial.getVisibility());

        // A second dashboard must start with the tutorial gone, so the shown-once state outlives
        // the activity.
        DashBoardActivity again = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertEquals(View.GONE, again.imgTutorial.getVisibility());
    }

    @Test
    public void offlineShowsTheCachedFeedAndRefreshSaysNoNetwork() throws Exception {
        // The feed is fetched online and saved to the offline cache before the network is cut.
        DashboardFeedModel feed = call(cb -> api.getDashboardFeed(DEVICE, null, "android", cb));
        OfflineCache.saveDashboardFeed(app, feed);
        goOffline();
        // The activity is built directly, and the rows are checked right after setup, so the
        // cached feed must already be bound when setup returns.
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertEquals(24, dashboard.rvFeeds.getCount());
        assertEquals("Asha Verma signs her next film", text(row(dashboard.rvFeeds, "art-01"), R.id.text));

        // Dialogs shown earlier are counted so that the check below demands exactly one new dialog
        // from the refresh.
        int dialogs = ShadowDialog.getShownDialogs().size();
        pullToRefresh(dashboard);
        idle();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // The latest dialog's message view must carry the no-network string.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.no_network), message.getText().toString());
    }
}
