/*
 * Drives the signed-in reader from the Following tab of their own account into a celebrity's
 * detail screen, against the stub server. It checks the celebrity's name and related articles. It
 * also checks that a recreated account screen, and a detail screen rebuilt from the same intent,
 * show the same data, and that the follow label toggles as the change reaches the server.
 */
package com.telvolix.ui.account;

import static com.telvolix.ui.StubServerRule.await;
import static com.telvolix.ui.StubServerRule.signIn;
import static com.telvolix.ui.account.AccountTestSupport.fragment;
import static com.telvolix.ui.account.AccountTestSupport.started;
import static com.telvolix.ui.account.AccountTestSupport.tap;
import static com.telvolix.ui.account.AccountTestSupport.tapItem;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.account.celebrity.CelebrityDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CelebrityDetailTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Opens the signed-in account on its Following tab. */
    private static FollowingFragment followingTab(ActivityController<AccountActivity> screen) {
        // setup runs the activity through create, start and resume, so its tabs and fragments are
        // built.
        AccountActivity account = screen.setup().get();
        TabLayout tabs = (TabLayout) account.findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() == 3);
        // Index 2 is the third tab, which holds FollowingFragment.
        tabs.getTabAt(2).select();
        FollowingFragment following = fragment(account, FollowingFragment.class);
        // The adapter is set once the following list has loaded, so after this the list is ready
        // to tap.
        await(() -> following.mListCelebrities.getAdapter() != null);
        return following;
    }

    @Test
    public void celebrityFromFollowingShowsArticlesAndFollowToggles() {
        signIn("reader@telvolix.test", "reader123");
        ActivityController<AccountActivity> own = Robolectric.buildActivity(AccountActivity.class);
        FollowingFragment following = followingTab(own);
        tapItem(following.mListCelebrities, 0);

        CelebrityDetailActivity celebrity = Robolectric.buildActivity(CelebrityDetailActivity.class,
                started(following.getActivity(), CelebrityDetailActivity.class)).setup().get();
        TextView name = (TextView) celebrity.findViewById(R.id.txtUserName);
        // The name is shown over two lines.
        await(() -> "Asha\nVerma".contentEquals(name.getText()));
        TextView follow = (TextView) celebrity.findViewById(R.id.txtFollowUn);
        // The label reads Unfollow because the reader already follows her.
        assertEquals("Unfollow", follow.getText().toString());
        LikedArticlesFragment related = fragment(celebrity, LikedArticlesFragment.class);
        await(() -> related.recyclerView.getChildCount() == 2);
        // The own profile, made again (e.g. turned), still lists its own single like.
        TabLayout tabs = (TabLayout) own.recreate().get().findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() == 3);
        assertEquals(1, fragment(own.get(), LikedArticlesFragment.class).recyclerView.getAdapter().getItemCount());
        // Opened again from its intent, as a recreated screen is, it shows the same celebrity.
        TextView again = (TextView) Robolectric.buildActivity(CelebrityDetailActivity.class, celebrity.getIntent())
                .setup().get().findViewById(R.id.txtUserName);
        await(() -> "Asha\nVerma".contentEquals(again.getText()));

        tap(follow);
        // After a tap the label is upper case, unlike the label shown on load.
        await(() -> "FOLLOW".contentEquals(follow.getText()));
        // A new account screen lists no celebrities, so the unfollow reached the server.
        assertEquals(0, followingTab(Robolectric.buildActivity(AccountActivity.class)).mListCelebrities.getAdapter().getCount());
        tap(follow);
        await(() -> "UNFOLLOW".contentEquals(follow.getText()));
    }
}
