/*
 * Drives the dashboard's navigation drawer under Robolectric against the stub server primed by
 * DashboardTestBase: opening a section's sub-menus, the SubMenuFeedActivity screens they lead to,
 * and the drawer's buttons that start other screens or switch notifications. subMenuRow and open
 * link the drawer's RecyclerView to the feed screen it launches. Several checks read static fields
 * on the activities (feedAdapter, submenuFeeds, infoView), so the helpers reset or wait on them
 * before asserting. Started screens are read back from the dashboard's shadow one intent at a
 * time, in the order the taps started them.
 */
package com.telvolix.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.account.AccountActivity;
import com.telvolix.ui.activities.LoginActivity;
import com.telvolix.ui.dashboard.navigation_menu.NavigationInfoWebviewActivity;
import com.telvolix.ui.dashboard.navigation_menu.SectionMenuAdapter;
import com.telvolix.ui.dashboard.navigation_menu.SubMenuAdapter;
import com.telvolix.ui.models.StaticUrlData;
import com.telvolix.ui.models.dashboard.DashboardData;
import com.telvolix.ui.search.SearchActivity;
import com.telvolix.ui.store.StaticUrlHolder;
import com.telvolix.ui.submenu_feeds.SubMenuFeedActivity;
import com.telvolix.ui.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 3 and 10: the drawer's sections and sub-menus, and its actions. */
public class DashboardDrawerTest extends DashboardTestBase {

    /**
     * Runs the looper first so the RecyclerView has bound and laid out its holders. If no holder
     * is bound at that position, findViewHolderForAdapterPosition returns null and reading
     * container throws a NullPointerException.
     */
    static View subMenuRow(DashBoardActivity dashboard, int position) {
        idle();
        return ((SubMenuAdapter.SubMenuHolder) dashboard.rvSubMenu.findViewHolderForAdapterPosition(position)).container;
    }

    /**
     * feedAdapter is static and outlives each screen, so it is cleared before the build. Without
     * that, the wait below could pass at once on the adapter left by an earlier screen, and the
     * asserts would read the previous feed.
     */
    SubMenuFeedActivity open(Intent intent) {
        SubMenuFeedActivity.feedAdapter = null;
        SubMenuFeedActivity feed = Robolectric.buildActivity(SubMenuFeedActivity.class, intent).setup().get();
        StubServerRule.await(() -> SubMenuFeedActivity.feedAdapter != null);
        idle();
        return feed;
    }

    @Test
    public void sectionsShowSubMenusThatOpenChildAndParentFeeds() {
        // Each test starts from the primed stores, and startDashboard has already waited for the
        // first feed rows.
        DashBoardActivity dashboard = startDashboard();
        // Opening the menu is expected to list four sections in the drawer.
        click(dashboard.findViewById(R.id.imgMenuNew));
        assertEquals(4, dashboard.rvMenus.getAdapter().getItemCount());

        // The old sub-menu adapter is kept so the wait can tell when tapping a section has swapped
        // in a new one. A null check would not work, because an adapter is already set before the
        // tap.
        RecyclerView.Adapter first = dashboard.rvSubMenu.getAdapter();
        ((SectionMenuAdapter.SectionHolder) dashboard.rvMenus.findViewHolderForAdapterPosition(1)).titleView.performClick();
        StubServerRule.await(() -> dashboard.rvSubMenu.getAdapter() != first);
        // The section's sub-menu has three entries: "SHOW ALL" at position 0 opens the parent
        // feed, and the later rows open single child feeds.
        assertEquals(3, dashboard.rvSubMenu.getAdapter().getItemCount());
        assertEquals("SHOW ALL", ((TextView) subMenuRow(dashboard, 0).findViewById(R.id.txtSection)).getText().toString());
        assertEquals("SERIALS", ((TextView) subMenuRow(dashboard, 1).findViewById(R.id.txtSection)).getText().toString());

        // The tap only starts the activity on the dashboard's shadow, so open builds the screen
        // from that intent.
        click(subMenuRow(dashboard, 1));
        SubMenuFeedActivity child = open(next(dashboard));
        // The size check stops the loop below from passing on an empty feed.
        assertTrue(SubMenuFeedActivity.submenuFeeds.size() > 0);
        for (DashboardData item : SubMenuFeedActivity.submenuFeeds) {
            assertEquals("sub-2a", item.getMainSection().get_id());
        }
        assertEquals("Television", ((TextView) child.findViewById(R.id.txtSection)).getText().toString());
        // The header background is a plain ColorDrawable, so its colour can be compared with the
        // parsed value directly.
        assertEquals(Color.parseColor("#3F51B5"), ((ColorDrawable) child.findViewById(R.id.llHeader).getBackground()).getColor());
        click(child.findViewById(R.id.imgBack));
        assertTrue(child.isFinishing());

        // "SHOW ALL" opens the whole section, so every item must have sec-2 as its parent, across
        // more than one sub-menu.
        click(subMenuRow(dashboard, 0));
        SubMenuFeedActivity parent = open(next(dashboard));
        int subMenus = 0;
        for (DashboardData item : SubMenuFeedActivity.submenuFeeds) {
            assertEquals("sec-2", item.getMainSection().getParentId());
            // Each item sets bit 1 if it belongs to sub-2a and bit 2 otherwise. With items from
            // sub-2a and sub-2b the result is 1|2 = 3. With only sub-2a items it stays 1 and the
            // check below fails.
            subMenus |= item.getMainSection().get_id().equals("sub-2a") ? 1 : 2;
        }
        assertEquals(3, subMenus);
        // The list on screen must show exactly the items held in the static feed list.
        assertEquals(((ListView) parent.findViewById(R.id.rvFeeds)).getCount(), SubMenuFeedActivity.submenuFeeds.size());
        parent.onBackPressed();
        assertTrue(parent.isFinishing());
    }

    @Test
    public void subMenuFeedOpenedAgainLoadsItsOwnFeedAndKeepsEachScreensLabelColour() {
        // The first screen is opened straight from an intent with the sub-menu id and "child" menu
        // type. The label of its row art-04 is kept to check after a second screen has opened.
        SubMenuFeedActivity reality = open(new Intent(app, SubMenuFeedActivity.class).putExtra("submenuId", "sub-2b").putExtra("menu", "child"));
        View label = row((ListView) reality.findViewById(R.id.rvFeeds), "art-04").findViewById(R.id.txtType);
        // Opening a second sub-menu feed must load that sub-menu's own section, and it must leave
        // the first screen's label background at its colour.
        SubMenuFeedActivity concerts = open(new Intent(app, SubMenuFeedActivity.class).putExtra("submenuId", "sub-3b").putExtra("menu", "child"));
        assertEquals("Music", ((TextView) concerts.findViewById(R.id.txtSection)).getText().toString());
        assertEquals(Color.parseColor("#3F51B5"), ((GradientDrawable) label.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void drawerInfoEntriesAndAppShareDoNothingWithoutStaticUrls() {
        // The static URL response is cleared before the dashboard starts, so every entry below
        // runs without URLs.
        StaticUrlHolder.getInstance().setStaticUrlResponse(null);
        DashBoardActivity dashboard = startDashboard();
        int[] ids = {R.id.imgAppShare, R.id.txtTermCondition, R.id.txtPrivacyPolicy, R.id.txtAboutUs, R.id.txtContactUs, R.id.txtDisclaimer};
        for (int id : ids) {
            click(dashboard.findViewById(id));
        }
        // None of the six taps may start a screen. A started intent would be returned here instead
        // of null.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void drawerActionsOpenTheirScreensMailsSharesAndSwitchNotifications() {
        DashBoardActivity dashboard = startDashboard();
        // Expected values come from the URLs the base class stored from the server, so they follow
        // the seeded data rather than literals.
        StaticUrlData urls = StaticUrlHolder.getInstance().getStaticUrlResponse().getData();
        // started consumes one intent from the shadow, so each tap is matched to its own screen.
        click(dashboard.findViewById(R.id.txtSearch));
        assertEquals(SearchActivity.class.getName(), started(dashboard));
        click(dashboard.imgProfile);
        assertEquals(AccountActivity.class.getName(), started(dashboard));
        click(dashboard.imgBtnLogin);
        assertEquals(LoginActivity.class.getName(), started(dashboard));

        click(dashboard.findViewById(R.id.imgEditorMail));
        // Mail and share taps start a chooser. The intent the user picks from sits in
        // EXTRA_INTENT, and the scheme-specific part of its data URI is the address after the
        // scheme.
        Intent mail = next(dashboard).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(urls.getHelloEditorEmail(), mail.getData().getSchemeSpecificPart());
        click(dashboard.findViewById(R.id.txtFeedback));
        mail = next(dashboard).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(urls.getFeedbackEmail(), mail.getData().getSchemeSpecificPart());
        click(dashboard.findViewById(R.id.imgAppShare));
        Intent share = next(dashboard).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(urls.getAndroidAppStoreUrl(), share.getStringExtra(Intent.EXTRA_TEXT));

        click(dashboard.findViewById(R.id.imgInfo));
        // infoView is static on DashBoardActivity and becomes visible once the info button is
        // tapped.
        assertEquals(View.VISIBLE, DashBoardActivity.infoView.getVisibility());
        // ids, pages and titles are parallel arrays read by the same index, so they must stay the
        // same length and in the same order.
        int[] ids = {R.id.txtTermCondition, R.id.txtPrivacyPolicy, R.id.txtAboutUs, R.id.txtContactUs, R.id.txtDisclaimer};
        String[] pages = {urls.getTermsAndConditionsUrl(), urls.getPrivacyPolicyUrl(), urls.getAboutUsUrl(), urls.getContactusUrl(), urls.getDisclaimerUrl()};
        int[] titles = {R.string.settings_terms_conditions, R.string.privacy_policy, R.string.about_us, R.string.cont_us, R.string.disclaimer};
        for (int i = 0; i < ids.length; i++) {
            click(dashboard.findViewById(ids[i]));
            Intent page = next(dashboard);
            assertEquals(NavigationInfoWebviewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i], page.getStringExtra(NavigationInfoWebviewActivity.urlKey));
            assertEquals(app.getString(titles[i]), page.getStringExtra(NavigationInfoWebviewActivity.titleKey));
        }
        click(dashboard.findViewById(R.id.txtRateNReview));
        // Rate and review opens the market details URI for the app's package.
        assertEquals("market://details?id=com.telvolix.ui", next(dashboard).getData().toString());

        // registered at start with notifications on; each tap switches them at the server
        StubServerRule.await(() -> PreferencesHelper.getBoolean(app, "notification_enable", false));
        // The server's record for DEVICE holds dnd as the inverse of the app's notification
        // preference, so it is false here.
        assertEquals(false, server.api().device(DEVICE).get("dnd").getAsBoolean());
        click(dashboard.imgSetting);
        // The tap is waited on through the preference because it round-trips to the server. Only
        // then are the server's dnd flag and the icon read.
        StubServerRule.await(() -> !PreferencesHelper.getBoolean(app, "notification_enable", true));
        assertEquals(true, server.api().device(DEVICE).get("dnd").getAsBoolean());
        // getCreatedFromResId tells which drawable resource was put on the button, so the icon
        // follows the new state.
        assertEquals(R.drawable.notification_off, shadowOf(dashboard.imgSetting.getDrawable()).getCreatedFromResId());
        click(dashboard.imgSetting);
        StubServerRule.await(() -> PreferencesHelper.getBoolean(app, "notification_enable", false));
        // A second tap must restore both the server flag and the preference.
        assertEquals(false, server.api().device(DEVICE).get("dnd").getAsBoolean());
        assertEquals(R.drawable.notification, shadowOf(dashboard.imgSetting.getDrawable()).getCreatedFromResId());
    }
}
