/*
 * Drives AccountActivity under Robolectric against the StubServerRule's seeded data and checks the
 * signed-in user's own profile. It covers the greeting, the picture and the three tabs: liked
 * articles, followers and following with its folding celebrities list. It also covers the empty
 * state for an account with no followers, and shows that closing the screen before the following
 * list arrives leaves no dialog showing. Each test signs in before building the activity through
 * setup(). Fragments are then fetched from that built activity with AccountTestSupport.fragment.
 */
package com.telvolix.ui.account;

import static com.telvolix.ui.StubServerRule.await;
import static com.telvolix.ui.StubServerRule.signIn;
import static com.telvolix.ui.account.AccountTestSupport.fragment;
import static com.telvolix.ui.account.AccountTestSupport.started;
import static com.telvolix.ui.account.AccountTestSupport.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void profileShowsNameLikesFollowersAndFoldingFollowing() {
        // Signing in comes first because the activity is built and set up right after, and the
        // profile it shows belongs to this account.
        signIn("reader@telvolix.test", "reader123");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.txtUserName);
        // The greeting is awaited rather than asserted right after setup(), since it is filled in
        // later. contentEquals compares against the CharSequence without needing it to be a
        // String.
        await(() -> "Hi Reader One".contentEquals(name.getText()));
        ImageView picture = (ImageView) activity.findViewById(R.id.imgProfilePic);
        // Checking the drawable's type, not just that it is non-null, waits until Glide has
        // delivered its drawable into the view.
        await(() -> picture.getDrawable() instanceof GlideDrawable);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Tab 2 is selected below for the following list, so this count guards that index.
        assertEquals(3, tabs.getTabCount());

        LikedArticlesFragment liked = fragment(activity, LikedArticlesFragment.class);
        // This reader's seeded liked list holds exactly one article, so row 0 is clicked once it
        // is laid out.
        await(() -> liked.recyclerView.getChildCount() == 1);
        liked.recyclerView.getChildAt(0).performClick();
        // started returns the intent the click launched, and its article id extra must name the
        // liked article.
        Intent article = started(activity, FeedDetailActivityNew.class);
        assertEquals("art-09", article.getStringExtra(FeedDetailActivityNew.articleIdKey));

        // The followers grid is read without selecting its tab, so the ViewPager must already have
        // built that page beside the first one.
        GridView followers = fragment(activity, FollowersFragment.class).getView().findViewById(R.id.gvUsers);
        assertEquals(1, followers.getAdapter().getCount());
        // getView(0, null, parent) builds the row fresh from the adapter, so the name is checked
        // without the grid being laid out.
        TextView follower = followers.getAdapter().getView(0, null, followers).findViewById(R.id.txtName);
        // The expected text has a line break between the two words, so the row splits the name
        // over two lines.
        assertEquals("Friend\nTwo", follower.getText().toString());

        tabs.getTabAt(2).select();
        FollowingFragment following = fragment(activity, FollowingFragment.class);
        // Only the celebrities adapter is awaited, and mListUsers is read right after without
        // waiting, so both lists must be filled in the same step.
        await(() -> following.mListCelebrities.getAdapter() != null);
        assertEquals(0, following.mListUsers.getAdapter().getCount());
        assertEquals(1, following.mListCelebrities.getAdapter().getCount());
        // The visibility before the tap is recorded so the test holds whichever way the list
        // starts. VISIBLE must turn GONE, and anything else must turn VISIBLE.
        int shown = following.mListCelebrities.getVisibility();
        tap(following.getView().findViewById(R.id.llCelebrities));
        assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, following.mListCelebrities.getVisibility());
    }

    @Test
    public void noFollowersShowsTheEmptyView() {
        signIn("friend@telvolix.test", "friend123");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // This account has no followers in the seed, so the followers page shows its empty layout.
        View empty = fragment(activity, FollowersFragment.class).getView().findViewById(R.id.llEmptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nestedScroll).getVisibility());
    }

    @Test
    public void leavingBeforeTheFollowingArrivesIsQuiet() {
        signIn("reader@telvolix.test", "reader123");
        // The controller is kept so the activity can be taken down through its lifecycle while
        // loading.
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        TabLayout tabs = (TabLayout) screen.get().findViewById(R.id.tabs);
        // Three tabs must exist before tab 2 is selected, since getTabAt returns null for an index
        // past the end.
        await(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        // Pause, stop and destroy run in lifecycle order right after the following request starts,
        // so its reply lands on a destroyed screen.
        screen.pause().stop().destroy();
        // The test passes once the last dialog shown is no longer showing after the screen is
        // gone.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
