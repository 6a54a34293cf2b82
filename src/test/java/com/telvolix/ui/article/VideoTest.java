/*
 * Checks the video screens. The detail screen chooses a YouTube, HLS or plain player from the
 * article. The full-screen player continues at the position handed to it, and a paused and resumed
 * screen keeps its player or its position. The video feed builds itself from intent extras, or
 * from the server after a notification, and lists the other videos as related. openVideo returns
 * the controller so tests can drive the lifecycle, and the reflection helpers read a private
 * player field and its media source.
 */
package com.telvolix.ui.article;

import static com.telvolix.ui.StubServerRule.signIn;
import static com.telvolix.ui.article.ArticleScreens.click;
import static com.telvolix.ui.article.ArticleScreens.row;
import static com.telvolix.ui.article.ArticleScreens.share;
import static com.telvolix.ui.article.ArticleScreens.showDelayedSections;
import static com.telvolix.ui.article.ArticleScreens.showsText;
import static com.telvolix.ui.article.ArticleScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.comments.FBCommentActivity;
import com.telvolix.ui.feed_detail.video_feed.FullVideoPlayerActivity;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedActivity;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 6 and 7: the video detail screen and the video feed. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Waits for the title, then runs the delayed sections, as openArticle does for articles.
     */
    private static ActivityController<VideoFeedDetailActivity> openVideo(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFeedDetailActivity.class)
                .putExtra(VideoFeedDetailActivity.articleId, id);
        ActivityController<VideoFeedDetailActivity> controller =
                Robolectric.buildActivity(VideoFeedDetailActivity.class, intent).setup();
        StubServerRule.await(() -> text(controller.get(), R.id.txtTitle).length() > 0);
        showDelayedSections();
        return controller;
    }

    /**
     * Reads a private field named player from the screen or the view passed in.
     */
    private static SimpleExoPlayer player(Object owner) {
        return ReflectionHelpers.getField(owner, "player");
    }

    private static String source(SimpleExoPlayer player) {
        // The (Object) cast makes Java choose String.valueOf(Object), so a missing source reads as
        // "null" rather than throwing; expected values are the type name followed by the URL.
        return String.valueOf((Object) ReflectionHelpers.getField(player, "mediaSource"));
    }

    @Test
    public void youtubeItemPlaysItsIdInTheYouTubePlayer() {
        VideoFeedDetailActivity activity = openVideo("art-13").get();

        View youtube = activity.findViewById(R.id.youtube_player);
        // A YouTube item shows the YouTube view and hides the ExoPlayer view.
        assertEquals(View.VISIBLE, youtube.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.player_view).getVisibility());
        Object player = ReflectionHelpers.getField(youtube, "player");
        // playing and videoId are private fields of the YouTube player object held by that view.
        StubServerRule.await(() -> ReflectionHelpers.<Boolean>getField(player, "playing"));
        assertEquals("tlvxVideo01", ReflectionHelpers.getField(player, "videoId"));
    }

    @Test
    public void flashUrlPlaysHlsOrPlainAndFullScreenKeepsThePosition() {
        VideoFeedDetailActivity live = openVideo("art-12").get();
        // art-12's .m3u8 playlist gives an HLS source.
        assertEquals("HlsMediaSource http://127.0.0.1:8089/media/art-12/playlist.m3u8", source(player(live)));
        // Body, tags, trending and related as for an article.
        assertEquals("Video: live from the finale set", text(live, R.id.txtTitle));
        assertTrue(shadowOf((WebView) live.findViewById(R.id.article_detail_web_view))
                .getLastLoadDataWithBaseURL().data.contains("<p>Video: live from the finale set.</p>"));
        // The counts match what the stub server seeds: 3 tags, 6 trending items and 5 related
        // feeds.
        assertEquals(3, ((RecyclerView) live.findViewById(R.id.rvTags)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) live.findViewById(R.id.rvTrending)).getAdapter().getItemCount());
        assertEquals(5, ((ListView) live.findViewById(R.id.lvRelatedFeeds)).getAdapter().getCount());

        ActivityController<VideoFeedDetailActivity> controller = openVideo("art-11");
        VideoFeedDetailActivity activity = controller.get();
        SimpleExoPlayer player = player(activity);
        // art-11's .mp4 gives an extractor source, and playWhenReady shows that playback starts
        // without a tap.
        assertEquals("ExtractorMediaSource http://127.0.0.1:8089/media/art-11.mp4", source(player));
        assertTrue(ReflectionHelpers.<Boolean>getField(player, "playWhenReady"));

        // Window 0 at 5000 ms; the full-screen intent must carry this position.
        player.seekTo(0, 5000);
        click(activity.findViewById(R.id.imgFull));
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullVideoPlayerActivity.class.getName(), full.getComponent().getClassName());
        // The -1 default makes a missing pos extra fail instead of reading as 0.
        assertEquals(5000L, full.getLongExtra("pos", -1));

        ActivityController<FullVideoPlayerActivity> fullScreen = Robolectric.buildActivity(FullVideoPlayerActivity.class, full).setup();
        SimpleExoPlayer fullPlayer = player(fullScreen.get());
        assertEquals("ExtractorMediaSource http://127.0.0.1:8089/media/art-11.mp4", source(fullPlayer));
        // The full screen seeks to the handed position in the same single window.
        assertEquals(5000L, fullPlayer.getCurrentPosition());
        assertEquals(0, fullPlayer.getCurrentWindowIndex());
        // Left and come back to, the full screen plays on.
        fullScreen.pause().stop().restart().start().resume();
        assertEquals("ExtractorMediaSource http://127.0.0.1:8089/media/art-11.mp4", source(fullPlayer));
        assertTrue(ReflectionHelpers.<Boolean>getField(fullPlayer, "playWhenReady"));

        controller.pause().stop().restart().start().resume();
        // The player is fetched again because the screen may build a new one on restart; only the
        // source and the 5000 ms position must survive.
        SimpleExoPlayer resumed = player(activity);
        assertEquals("ExtractorMediaSource http://127.0.0.1:8089/media/art-11.mp4", source(resumed));
        assertEquals(5000L, resumed.getCurrentPosition());
    }

    @Test
    public void leavingAndComingBackKeepsOnePlayerAtItsPosition() {
        ActivityController<VideoFeedDetailActivity> controller = openVideo("art-11");
        SimpleExoPlayer player = player(controller.get());
        player.seekTo(0, 5000);

        controller.pause().resume();
        // A pause without a stop keeps the same player instance, as assertSame demands.
        assertSame(player, player(controller.get()));

        controller.pause().stop().restart().start().resume();
        SimpleExoPlayer resumed = player(controller.get());
        assertEquals("ExtractorMediaSource http://127.0.0.1:8089/media/art-11.mp4", source(resumed));
        assertEquals(5000L, resumed.getCurrentPosition());
    }

    @Test
    public void notifiedVideoWithoutMediaOpensWithItsRelatedVideos() throws Exception {
        // Empties art-11's media list in the server's seed, so the screen must cope with a video
        // that has no media.
        server.reseed(seed -> {
            for (JsonElement article : seed.getAsJsonArray("articles")) {
                if ("art-11".equals(article.getAsJsonObject().get("_id").getAsString())) {
                    article.getAsJsonObject().add("media", new JsonArray());
                }
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFeedActivity.class)
                .putExtra(VideoFeedActivity.videoId, "art-11")
                .putExtra("notificationClick", true);
        VideoFeedActivity activity = Robolectric.buildActivity(VideoFeedActivity.class, intent).setup().get();
        ListView related = (ListView) activity.findViewById(R.id.rvRelatedVideos);
        StubServerRule.await(() -> related.getAdapter() != null);
        // The server's video feed lists three videos; without art-11 itself, 2 related ones
        // remain.
        assertEquals(2, related.getAdapter().getCount());

        click(activity.findViewById(R.id.txtReadMore));
        Intent readMore = shadowOf(activity).getNextStartedActivity();
        // openVideo's title wait shows that the read-more id opens a working detail screen.
        openVideo(readMore.getStringExtra(VideoFeedDetailActivity.articleId));
    }

    @Test
    public void videoFeedShowsTheVideoItsDetailsAndRelatedVideos() {
        // Every detail the feed shows comes from these extras, so none of them waits for the
        // server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFeedActivity.class)
                .putExtra(VideoFeedActivity.videoId, "art-11")
                .putExtra(VideoFeedActivity.videoUrl, "http://127.0.0.1:8089/media/art-11.mp4")
                .putExtra(VideoFeedActivity.thumbnail, "http://127.0.0.1:8089/images/art-11.png")
                .putExtra(VideoFeedActivity.title, "Video: the album's first single")
                .putExtra(VideoFeedActivity.desc, "Video: the album's first single: the short story.")
                .putExtra(VideoFeedActivity.videoPublished, "2026-12-15T12:00:00.000Z")
                .putExtra(VideoFeedActivity.videoShareUrl, "http://127.0.0.1:8089/share/art-11")
                .putExtra(VideoFeedActivity.videoLikes, 1)
                .putExtra(VideoFeedActivity.videoViews, 8000)
                .putExtra(VideoFeedActivity.isVideoLike, 0);
        ActivityController<VideoFeedActivity> controller = Robolectric.buildActivity(VideoFeedActivity.class, intent).setup();
        VideoFeedActivity activity = controller.get();

        String page = shadowOf((WebView) activity.findViewById(R.id.webVideo)).getLastLoadData().data;
        // getLastLoadData holds the HTML5 player page, whose <source> tag must carry the video
        // URL.
        assertTrue(page.contains("<source src='http://127.0.0.1:8089/media/art-11.mp4'"));
        assertEquals("Video: the album's first single", text(activity, R.id.txtTitle));
        assertEquals("Video: the album's first single: the short story.", text(activity, R.id.txtDesc));
        assertTrue(text(activity, R.id.txtPublished).length() > 0);
        // 8000 views are shown in short form as 8K.
        assertEquals("8K Views", text(activity, R.id.txtViewCount));
        assertEquals("1 Likes", text(activity, R.id.txtLikeCount));

        // The server's video feed starts with this video; the others (art-12, art-13) are related.
        ListView related = (ListView) activity.findViewById(R.id.rvRelatedVideos);
        StubServerRule.await(() -> related.getAdapter() != null);
        assertEquals(2, related.getAdapter().getCount());
        // The click listener sits on the row's llRow child, not on the list item, so a fresh row
        // from the adapter can be clicked directly.
        row(related, 0).findViewById(R.id.llRow).performClick();
        assertEquals("art-12", shadowOf(activity).getNextStartedActivity().getStringExtra(VideoFeedDetailActivity.articleId));

        click(activity.findViewById(R.id.txtReadMore));
        Intent readMore = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFeedDetailActivity.class.getName(), readMore.getComponent().getClassName());
        assertEquals("art-11", readMore.getStringExtra(VideoFeedDetailActivity.articleId));

        Intent card = share(activity, activity.findViewById(R.id.imgBtnShare));
        assertTrue(card.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://127.0.0.1:8089/share/art-11"));

        click(activity.findViewById(R.id.imgBtnComment));
        assertEquals("http://127.0.0.1:8089/share/art-11",
                shadowOf(activity).getNextStartedActivity().getStringExtra(FBCommentActivity.urlExtra));

        // A guest's like gets the sign-in prompt; after signing in, the same tap turns the heart
        // red.
        click(activity.findViewById(R.id.imgBtnLike));
        StubServerRule.await(() -> showsText(activity.getWindow().getDecorView(), "Please Login in to continue"));
        signIn("reader@telvolix.test", "reader123");
        click(activity.findViewById(R.id.imgBtnLike));
        ImageButton like = (ImageButton) activity.findViewById(R.id.imgBtnLike);
        StubServerRule.await(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.heart_red);

        // Rebuilt from the same intent, it shows the same video.
        controller.recreate();
        assertEquals("Video: the album's first single", text(controller.get(), R.id.txtTitle));
    }
}
