/*
 * Tests the other-user profile screen against the stub server: opening it from a follower on the
 * user's own profile, following and unfollowing that user, and moving to a followed or following
 * user on the same screen without starting another. The screen shows whichever user
 * SelectedUserStore holds, so taps set that shared state and the activity is built without extras.
 * The last test fills the following list while online, then taps it with no network.
 */
package com.telvolix.ui.account;

import static com.telvolix.ui.StubServerRule.await;
import static com.telvolix.ui.StubServerRule.signIn;
import static com.telvolix.ui.account.AccountTestSupport.fragment;
import static com.telvolix.ui.account.AccountTestSupport.started;
import static com.telvolix.ui.account.AccountTestSupport.tap;
import static com.telvolix.ui.account.AccountTestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.account.other_users.FollowingOtherFragment;
import com.telvolix.ui.account.other_users.OtherUsersDetailActivity;
import com.telvolix.ui.store2.AccountDataStore;
import com.telvolix.ui.store2.SelectedUserStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherUserTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void noEarlierFollowing() {
        // AccountDataStore is shared state; clearing its following list keeps data from an earlier
        // test out of these screens.
        AccountDataStore.getInstance().setFollowingData(null);
    }

    private static OtherUsersDetailActivity openSelectedUser() {
        // Built with no intent: the user it shows comes from SelectedUserStore.
        return Robolectric.buildActivity(OtherUsersDetailActivity.class).setup().get();
    }

    @Test
    public void followerFromOwnProfileOpensThatUserWhoCanBeFollowedAndBrowsed() {
        signIn("reader@telvolix.test", "reader123");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        GridView followers = fragment(account, FollowersFragment.class).getView().findViewById(R.id.gvUsers);
        await(() -> followers.getAdapter() != null);
        tapItem(followers, 0);
        // Only checks the launch; the screen is then built by hand and reads the user the tap
        // selected.
        started(account, OtherUsersDetailActivity.class);

        OtherUsersDetailActivity other = openSelectedUser();
        TextView name = (TextView) other.findViewById(R.id.txtUserName);
        await(() -> "Friend Two".contentEquals(name.getText()));
        LikedArticlesFragment liked = fragment(other, LikedArticlesFragment.class);
        // Friend Two's liked list shows two rows.
        await(() -> liked.recyclerView.getChildCount() == 2);
        TextView follow = (TextView) other.findViewById(R.id.txtFollowUn);
        assertEquals("Follow", follow.getText().toString());
        tap(follow);
        await(() -> "Unfollow".contentEquals(follow.getText()));
        // A second screen for the same user also reads Unfollow, so the follow lasts beyond this
        // one screen.
        TextView again = (TextView) openSelectedUser().findViewById(R.id.txtFollowUn);
        await(() -> "Unfollow".contentEquals(again.getText()));
        // Unfollows again, restoring Follow before the tab steps.
        tap(follow);
        await(() -> "Follow".contentEquals(follow.getText()));

        ((TabLayout) other.findViewById(R.id.tabs)).getTabAt(2).select();
        GridView users = fragment(other, FollowingOtherFragment.class).getView().findViewById(R.id.lvUsers);
        await(() -> users.getAdapter() != null);
        // The first user Friend Two follows is Reader One, and the same screen reloads with that
        // user.
        tapItem(users, 0);
        await(() -> "Reader One".contentEquals(name.getText()));
        // No activity was queued, so the reload happened in place.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void followerTappedOnAnotherUsersPageReloadsInPlace() {
        signIn("friend@telvolix.test", "friend123");
        // usr-1 is Reader One, as the name checked below confirms.
        SelectedUserStore.getInstance().setOtherUserId("usr-1");
        OtherUsersDetailActivity other = openSelectedUser();
        TextView name = (TextView) other.findViewById(R.id.txtUserName);
        await(() -> "Reader One".contentEquals(name.getText()));
        GridView followers = fragment(other, FollowersFragment.class).getView().findViewById(R.id.gvUsers);
        // Read without waiting for the adapter, which is expected to be set once the name has
        // loaded.
        assertEquals(1, followers.getAdapter().getCount());
        tapItem(followers, 0);
        await(() -> "Friend Two".contentEquals(name.getText()));
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void followingShownFromTheCacheCanBeTappedOffline() {
        signIn("reader@telvolix.test", "reader123");
        SelectedUserStore.getInstance().setOtherUserId("usr-2");
        OtherUsersDetailActivity first = openSelectedUser();
        TabLayout firstTabs = (TabLayout) first.findViewById(R.id.tabs);
        await(() -> firstTabs.getTabCount() == 3);
        firstTabs.getTabAt(2).select();
        GridView cached = fragment(first, FollowingOtherFragment.class).getView().findViewById(R.id.lvUsers);
        // This first visit, made while online, fills the cache that the offline visit reads.
        await(() -> cached.getAdapter() != null);

        OtherUsersDetailActivity again = openSelectedUser();
        TabLayout tabs = (TabLayout) again.findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() == 3);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tabs.getTabAt(2).select();
        tapItem(fragment(again, FollowingOtherFragment.class).getView().findViewById(R.id.lvUsers), 0);
        // The tap selected usr-1 while offline.
        assertEquals("usr-1", SelectedUserStore.getInstance().getOtherUserId());
    }
}
