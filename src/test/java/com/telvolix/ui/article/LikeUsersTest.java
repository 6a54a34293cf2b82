/*
 * Checks the likers screen. Opening art-01 first matters because the screen takes no intent and
 * lists the likers of the article last opened. The test then taps the only liker and follows the
 * intent it starts into that user's detail screen, waiting for the name to load there.
 */
package com.telvolix.ui.article;

import static com.telvolix.ui.article.ArticleScreens.openArticle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.account.other_users.OtherUsersDetailActivity;
import com.telvolix.ui.feed_detail.normal_feed.FeedLikeUserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: who liked the article last opened. */
@RunWith(RobolectricTestRunner.class)
public class LikeUsersTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void listsTheLikersOfTheLastArticleAndOpensOne() {
        // Friend Two liked art-01.
        openArticle("art-01");

        // Built with no intent at all, so the list can only come from the article opened above.
        FeedLikeUserActivity likers = Robolectric.buildActivity(FeedLikeUserActivity.class).setup().get();
        ListView list = (ListView) likers.findViewById(R.id.lvUserLiked);
        assertEquals(1, list.getAdapter().getCount());
        // getChildAt reads the on-screen row, which exists because setup() laid the list out.
        View row = list.getChildAt(0);
        assertEquals("Friend Two", ((TextView) row.findViewById(R.id.txtUserName)).getText().toString());
        ImageView picture = (ImageView) row.findViewById(R.id.imgProfile);
        // The picture loads asynchronously, so the test waits until the ImageView has a drawable.
        StubServerRule.await(() -> picture.getDrawable() != null);

        // Position 0 and id 0 stand for the single liker.
        list.performItemClick(row, 0, 0);
        Intent user = shadowOf(likers).getNextStartedActivity();
        assertEquals(OtherUsersDetailActivity.class.getName(), user.getComponent().getClassName());
        // The detail screen is built from the exact intent the tap started, so it gets whatever
        // extras the list put in.
        OtherUsersDetailActivity liker = Robolectric.buildActivity(OtherUsersDetailActivity.class, user).setup().get();
        TextView name = (TextView) liker.findViewById(R.id.txtUserName);
        StubServerRule.await(() -> "Friend Two".contentEquals(name.getText()));
    }
}
