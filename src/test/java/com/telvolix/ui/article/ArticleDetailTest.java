/*
 * Opens article screens through the ArticleScreens helpers against the server rule's seed, and
 * checks what FeedDetailActivityNew shows and launches. It covers every section of a story,
 * rotation and recreation, section colours held per screen, and sharing both online and from the
 * offline copy. It also covers related, trending and tag rows, an ad slot kept out of related and
 * trending, and the zoomable full-size picture. Connectivity is shared application state, so the
 * offline test goes offline only after the online steps it needs.
 */
package com.telvolix.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.telvolix.ui.article.ArticleScreens.holderView;
import static com.telvolix.ui.article.ArticleScreens.openArticle;
import static com.telvolix.ui.article.ArticleScreens.row;
import static com.telvolix.ui.article.ArticleScreens.share;
import static com.telvolix.ui.article.ArticleScreens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.Request;
import com.google.gson.JsonParser;
import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.feed_detail.FullImageDetailActivity;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;
import com.telvolix.ui.models.dashboard.RelatedData;
import com.telvolix.ui.search.SearchResultActivity;
import com.telvolix.ui.submenu_feeds.SubMenuFeedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import uk.co.senab.photoview.PhotoViewAttacher;

/** Jobs 1 to 4: the article screen, its related and trending rows, its tags and its picture. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * This is the Robolectric application, used to build intents and reach system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void articleShowsEverySectionOfTheStory() {
        // Fields are asserted with no wait except the picture, so they are filled by the time
        // openArticle returns.
        FeedDetailActivityNew activity = openArticle("art-01");

        assertEquals("Asha Verma signs her next film", text(activity, R.id.txtTitle));
        ImageView picture = (ImageView) activity.findViewById(R.id.imgThumbnail);
        // Only the picture is awaited, because Glide delivers it asynchronously.
        StubServerRule.await(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
        assertEquals("Gossip", text(activity, R.id.txtSection));
        TextView section = (TextView) activity.findViewById(R.id.txtSection);
        // The section chip's background is a GradientDrawable in the section's colour. getColor()
        // gives a ColorStateList, and its default colour is what gets compared.
        assertEquals(Color.parseColor("#E91E63"),
                ((GradientDrawable) section.getBackground()).getColor().getDefaultColor());
        assertEquals("901 Views", text(activity, R.id.txtViewCount));
        assertEquals("Desk Writer", text(activity, R.id.txtAuthor));
        assertEquals("Asha Verma signs her next film: the short story.", text(activity, R.id.txtShortBody));
        assertTrue(text(activity, R.id.txtPublished).length() > 0);
        WebView body = (WebView) activity.findViewById(R.id.article_detail_web_view);
        // The body is HTML given to the WebView through loadDataWithBaseURL, so the data of the
        // last such call must contain the story's paragraphs.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data
                .contains("<p>Asha Verma signs her next film.</p><p>The full story, as written by the desk.</p>"));
        // These are the seed's counts for this article: 2 tags, 6 trending and 5 related.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvTags)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.rvTrending)).getAdapter().getItemCount());
        assertEquals(5, ((ListView) activity.findViewById(R.id.lvRelatedFeeds)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRelatedContainer).getVisibility());
    }

    @Test
    public void turningThePhoneOrRebuildingTheScreenKeepsTheStory() {
        // Another story was read first.
        openArticle("art-02");
        // The story shown must follow this intent's extra, not the article opened just before.
        Intent intent = new Intent(app, FeedDetailActivityNew.class).putExtra(FeedDetailActivityNew.articleIdKey, "art-01");
        ActivityController<FeedDetailActivityNew> controller = Robolectric.buildActivity(FeedDetailActivityNew.class, intent).setup();
        StubServerRule.await(() -> text(controller.get(), R.id.txtTitle).length() > 0);
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange applies the landscape turn, and the title must still be the first
        // story's afterwards.
        controller.configurationChange(turned);
        assertEquals("Asha Verma signs her next film", text(controller.get(), R.id.txtTitle));

        // Rebuilt from the same intent, as after the process was let go.
        controller.recreate();
        // recreate() builds a new activity from the same intent. The title is awaited because the
        // load by article id runs again.
        StubServerRule.await(() -> text(controller.get(), R.id.txtTitle).equals("Asha Verma signs her next film"));
    }

    private static int chipColour(View chip) {
        // This reads the chip's colour the same way as the section check above, and is shared by
        // section and related chips.
        return ((GradientDrawable) chip.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aStoryOfAnotherSectionLeavesTheFirstStorysColours() {
        // The first screen stays in hand while a second, from another section, is opened after it.
        FeedDetailActivityNew first = openArticle("art-01");
        // art-03 is in Television (#3F51B5), and so are its related stories.
        openArticle("art-03");

        int bollywood = Color.parseColor("#E91E63");
        // Both the first screen's own chip and its related rows keep the first section's colour.
        // Opening the second screen must not repaint them.
        assertEquals(bollywood, chipColour(first.findViewById(R.id.txtSection)));
        ListView related = (ListView) first.findViewById(R.id.lvRelatedFeeds);
        assertEquals(bollywood, chipColour(related.getChildAt(0).findViewById(R.id.txtType)));
    }

    @Test
    public void shareOffersTheStoryCardAndOfflineTheCachedStoryShares() {
        FeedDetailActivityNew online = openArticle("art-01");
        // share() taps the share button and returns the sharing intent. The card must carry an
        // image stream and text that starts with the share address for art-01.
        Intent card = share(online, online.findViewById(R.id.fabShare));
        assertTrue(card.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        assertTrue(card.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://127.0.0.1:8089/share/art-01"));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection from here on.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(app, FeedDetailActivityNew.class).putExtra(FeedDetailActivityNew.articleIdKey, "art-01");
        // art-01 was read just above, so the screen has a copy to show without the server.
        FeedDetailActivityNew offline = Robolectric.buildActivity(FeedDetailActivityNew.class, intent).setup().get();
        // The copy read above: the server would now count a second view.
        assertEquals("Asha Verma signs her next film", text(offline, R.id.txtTitle));
        // Still 901, since the figure is taken from that earlier copy as it was.
        assertEquals("901 Views", text(offline, R.id.txtViewCount));
        offline.findViewById(R.id.fabShare).performClick();
        // The started intent wraps the text share in EXTRA_INTENT. Its text is the title, a line
        // break, then the share address.
        Intent text = shadowOf(offline).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Asha Verma signs her next film\nhttp://127.0.0.1:8089/share/art-01",
                text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void relatedAndTrendingOpenTheirStories() {
        FeedDetailActivityNew activity = openArticle("art-01");
        ListView related = (ListView) activity.findViewById(R.id.lvRelatedFeeds);

        // The related section chip opens that sub-menu's feed.
        row(related, 0).findViewById(R.id.txtType).performClick();
        // The chip's intent names the related story's sub-menu and the menu type "child".
        Intent subMenu = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubMenuFeedActivity.class.getName(), subMenu.getComponent().getClassName());
        assertEquals("sub-1a", subMenu.getStringExtra(SubMenuFeedActivity.submenuIdKey));
        assertEquals("child", subMenu.getStringExtra(SubMenuFeedActivity.menuTypeKey));

        // A related video (art-13, the last one) opens the video screen.
        row(related, 4).findViewById(R.id.llContainer).performClick();
        // Index 4 is the last of the five related rows.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFeedDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("art-13", video.getStringExtra(VideoFeedDetailActivity.articleId));

        // A trending article (art-07, the second most viewed) reloads this screen with it.
        RecyclerView trending = (RecyclerView) activity.findViewById(R.id.rvTrending);
        // Index 1 is the second trending item. The await below is on this same activity, so the
        // click reloads the screen in place instead of starting another.
        holderView(trending, 1).performClick();
        StubServerRule.await(() -> text(activity, R.id.txtTitle).equals("Meera Iyer dresses the red carpet"));
        // The section chip changes along with the title.
        assertEquals("Red Carpet", text(activity, R.id.txtSection));
    }

    @Test
    public void articleBesideAnAdSlotShowsItsRelatedStoriesWithoutTheSlot() throws Exception {
        // A fresh, most viewed ad slot in art-01's sub-menu: it would lead both related and trending.
        server.reseed(seed -> seed.getAsJsonArray("articles").add(JsonParser.parseString(
                "{\"_id\": \"ad-1\", \"type\": 6, \"subMenu\": \"sub-1a\", \"hoursAgo\": 0.5, \"views\": 99999}")));
        // The reseeded slot has type 6, is half an hour old, has the most views and sits in
        // art-01's sub-menu.
        FeedDetailActivityNew activity = openArticle("art-01");

        assertEquals("Asha Verma signs her next film", text(activity, R.id.txtTitle));
        ListView related = (ListView) activity.findViewById(R.id.lvRelatedFeeds);
        // Five related rows, the same count as without the slot, so the slot takes no place.
        assertEquals(5, related.getCount());
        for (int i = 0; i < related.getCount(); i++) {
            // No related item carries the slot's type 6.
            assertNotEquals(6, ((RelatedData) related.getItemAtPosition(i)).getType());
        }
        // The six most viewed of the last 48 hours, less the slot.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rvTrending)).getAdapter().getItemCount());
    }

    @Test
    public void tagOpensSearchWithTheTagInTheSectionColour() {
        FeedDetailActivityNew activity = openArticle("art-01");

        // The first tag chip starts the search screen.
        holderView((RecyclerView) activity.findViewById(R.id.rvTags), 0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());

        // The search screen is built from that intent to see how it shows the tag.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        TextView query = (TextView) results.findViewById(R.id.txtQuery);
        assertEquals("Asha Verma", query.getText().toString());
        // The query label is drawn in the article's section colour, the same colour as the
        // article's chip.
        assertEquals(Color.parseColor("#E91E63"), ((ColorDrawable) query.getBackground()).getColor());
        ViewPager pages = (ViewPager) results.findViewById(R.id.view_pager);
        // News (art-01) and photo galleries (art-09) match the tag.
        StubServerRule.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
    }

    @Test
    public void pictureOpensFullImageThatZooms() {
        FeedDetailActivityNew activity = openArticle("art-01");

        activity.findViewById(R.id.imgThumbnail).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageDetailActivity.class.getName(), full.getComponent().getClassName());
        // The full image screen receives the article's picture address in its imageUrl extra.
        assertEquals("http://127.0.0.1:8089/images/art-01.png", full.getStringExtra(FullImageDetailActivity.imageUrl));

        ActivityController<FullImageDetailActivity> controller = Robolectric.buildActivity(FullImageDetailActivity.class, full).setup();
        FullImageDetailActivity image = controller.get();
        ImageView picture = (ImageView) image.findViewById(R.id.backgroundImage);
        // The view's tag holds the Glide request, and isComplete means the load has finished.
        StubServerRule.await(() -> ((Request) picture.getTag()).isComplete());
        // PhotoViewAttacher drives the image through a matrix, which is what lets it pinch-zoom.
        assertEquals(ImageView.ScaleType.MATRIX, picture.getScaleType());
        // photoViewAttacher is a private field, so it is read by reflection. Its display rect is
        // where the picture is drawn.
        RectF shown = ReflectionHelpers.<PhotoViewAttacher>getField(image, "photoViewAttacher").getDisplayRect();
        // The picture starts fitted inside the view, not zoomed past its edges.
        assertTrue(shown.width() <= picture.getWidth() && shown.height() <= picture.getHeight());

        // Rebuilt from the same intent, it loads the same picture.
        controller.recreate();
        // Right after recreate() the request may not be done, so only its model, the address it
        // was asked to load, is read.
        Object request = controller.get().findViewById(R.id.backgroundImage).getTag();
        assertEquals("http://127.0.0.1:8089/images/art-01.png", ReflectionHelpers.getField(request, "model"));
    }
}
