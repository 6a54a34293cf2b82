/*
 * Checks the photo gallery. Thumbnails and the pager follow each other, with the selected
 * thumbnail at full alpha; the test also covers the back button, rebuilding the screen, guest and
 * signed-in likes, the comments intent and the share intent. openGallery builds the screen from an
 * article id and waits until the pager has an adapter and at least one page.
 */
package com.telvolix.ui.article;

import static com.telvolix.ui.StubServerRule.signIn;
import static com.telvolix.ui.article.ArticleScreens.click;
import static com.telvolix.ui.article.ArticleScreens.share;
import static com.telvolix.ui.article.ArticleScreens.showsText;
import static com.telvolix.ui.article.ArticleScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.comments.FBCommentActivity;
import com.telvolix.ui.feed_detail.photo_gallery.PhotoGalleryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 5: the photo gallery pages through its images; like, comments, share and back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The page-count check means the pager has created page views, not only received data.
     */
    private static PhotoGalleryActivity openGallery(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class)
                .putExtra(PhotoGalleryActivity.photoId, id);
        PhotoGalleryActivity activity = Robolectric.buildActivity(PhotoGalleryActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        StubServerRule.await(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return activity;
    }

    /** The captions of the pages the pager holds now. */
    private static List<String> captions(ViewPager pager) {
        // ViewPager creates only the current page and its neighbours, so the list holds a few
        // captions, not all of them.
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            captions.add(((TextView) pager.getChildAt(i).findViewById(R.id.txtDesc)).getText().toString());
        }
        return captions;
    }

    private static int heart(PhotoGalleryActivity activity) {
        // getCreatedFromResId gives the drawable resource the button now shows, which tells the
        // red heart from the white one.
        return shadowOf(((ImageButton) activity.findViewById(R.id.imgBtnLike)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pagesThroughEveryImageWithTheThumbnailsFollowing() {
        PhotoGalleryActivity activity = openGallery("art-09");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        ViewGroup thumbnails = (ViewGroup) activity.findViewById(R.id.thumbnails_container);

        // art-09 has 4 images, and there is one thumbnail per image.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, thumbnails.getChildCount());
        assertEquals("Desk Writer", text(activity, R.id.txtAuthor));
        assertTrue(captions(pager).contains("Picture 1 of the gallery"));

        // Tapping the fourth thumbnail moves the pager to item 3; its caption appears once that
        // page is created, so the test waits for it.
        thumbnails.getChildAt(3).performClick();
        StubServerRule.await(() -> captions(pager).contains("Picture 4 of the gallery"));
        assertEquals(3, pager.getCurrentItem());
        // Only the selected thumbnail is at alpha 1; the others are at 0.5, and the tolerance 0f
        // demands exact values.
        assertEquals(1f, thumbnails.getChildAt(3).getAlpha(), 0f);
        assertEquals(0.5f, thumbnails.getChildAt(0).getAlpha(), 0f);

        // Moving the pager directly must move the highlight too: item 1 goes to full alpha and
        // item 3 drops back to 0.5.
        pager.setCurrentItem(1);
        assertEquals(1f, thumbnails.getChildAt(1).getAlpha(), 0f);
        assertEquals(0.5f, thumbnails.getChildAt(3).getAlpha(), 0f);

        click(activity.findViewById(R.id.imgBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRebuiltGalleryLoadsTheSameGallery() {
        // A caller that names the key itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class)
                .putExtra("photoId", "art-10");
        // The literal key must equal what the screen reads, so the intent works without the
        // constant.
        ActivityController<PhotoGalleryActivity> controller = Robolectric.buildActivity(PhotoGalleryActivity.class, intent).setup();
        StubServerRule.await(() -> ((ViewPager) controller.get().findViewById(R.id.viewPager)).getAdapter() != null);

        // Rebuilt from the same intent, as after the process was let go.
        controller.recreate();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewPager);
        StubServerRule.await(() -> pager.getAdapter() != null);
        // art-10 has 3 images, which tells it apart from art-09 with 4.
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void likeCommentsAndShare() {
        PhotoGalleryActivity guest = openGallery("art-10");
        // A guest's like shows the sign-in prompt and leaves the heart white.
        click(guest.findViewById(R.id.imgBtnLike));
        StubServerRule.await(() -> showsText(guest.getWindow().getDecorView(), "Please Login in to continue"));
        assertEquals(R.drawable.heart_white, heart(guest));

        // Reader One liked art-09 already.
        signIn("reader@telvolix.test", "reader123");
        PhotoGalleryActivity reader = openGallery("art-09");
        // The heart is red on opening because the server already records this reader's like.
        assertEquals(R.drawable.heart_red, heart(reader));
        // Each tap flips the heart: red to white and then back to red, with a wait for every
        // reply.
        click(reader.findViewById(R.id.imgBtnLike));
        StubServerRule.await(() -> heart(reader) == R.drawable.heart_white);
        click(reader.findViewById(R.id.imgBtnLike));
        StubServerRule.await(() -> heart(reader) == R.drawable.heart_red);

        click(reader.findViewById(R.id.imgBtnComment));
        Intent comments = shadowOf(reader).getNextStartedActivity();
        assertEquals(FBCommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comments screen gets the article's share URL, built from the server address and the
        // id.
        assertEquals("http://127.0.0.1:8089/share/art-09", comments.getStringExtra(FBCommentActivity.urlExtra));

        // Only the prefix is checked, so text after the URL in the share may vary.
        Intent card = share(reader, reader.findViewById(R.id.imgBtnShare));
        assertTrue(card.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://127.0.0.1:8089/share/art-09"));
    }
}
