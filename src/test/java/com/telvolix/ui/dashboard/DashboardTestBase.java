/*
 * Base for the dashboard tests: it runs each test under Robolectric with a fresh StubServerRule
 * and, before each test, fills the same stores the splash screen would. The helpers wrap
 * Robolectric's shadows: going offline, starting the dashboard and waiting for its feed, running
 * the main looper, finding items and rows by id, and reading started intents. Much app state is
 * static, so primeLikeSplash resets it before every test.
 */
package com.telvolix.ui.dashboard;

import static com.telvolix.ui.StubServerRule.call;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.dashboard.navigation_menu.SectionMenuAdapter;
import com.telvolix.ui.models.dashboard.DashboardData;
import com.telvolix.ui.models.menu.MenuData;
import com.telvolix.ui.network.NetworkAdapter;
import com.telvolix.ui.store.StaticUrlHolder;
import com.telvolix.ui.store2.MenuStore;
import com.telvolix.ui.store2.SelectedUserStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Dashboard tests: a fresh server, the stores the splash fills, and row helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class DashboardTestBase {
    /**
     * Used both as the emulated ANDROID_ID and as the key of the device record the stub server
     * keeps.
     */
    static final String DEVICE = "device-dash";

    /**
     * As a JUnit rule it gives every test its own server; the dnd checks read the record kept for
     * DEVICE.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test, so each test gets its own api from the test
     * application.
     */
    final NetworkAdapter api = NetworkAdapter.get(app);

    /** What the splash leaves behind: static URLs and menus stored, no feed in memory. */
    @Before
    public void primeLikeSplash() {
        // Sets the emulated ANDROID_ID to DEVICE so that calls from the app and from these tests
        // refer to the same server record.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // These are static and survive from one test to the next in the same run, so the feed and
        // the selected drawer section are reset.
        SelectedUserStore.getInstance().setDashboardData(null);
        SectionMenuAdapter.selectedPosition = 0;
        // call blocks until the response comes, so the stores are filled before any activity
        // starts.
        StaticUrlHolder.getInstance().setStaticUrlResponse(call(cb -> api.getStaticUrls(cb)));
        MenuData menus = call(cb -> api.getMenus(DEVICE, cb));
        MenuStore.getInstance().setMenuData(menus);
        // The stored menu list is a new ArrayList, so changes to it do not alter the list inside
        // menus.
        MenuStore.getInstance().setMenus(new ArrayList<>(menus.getData()));
    }

    void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app's connectivity check reads as offline, and it stays
        // that way for the rest of the test.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    DashBoardActivity startDashboard() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // Setup can return before the feed arrives, so this waits until an adapter is set and it
        // holds at least one row.
        StubServerRule.await(() -> dashboard.rvFeeds.getAdapter() != null && dashboard.rvFeeds.getCount() > 0);
        return dashboard;
    }

    static void idle() {
        // Runs the main looper 600 ms ahead. Posted tasks and short delays then run before the
        // next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A tap; ButterKnife's debounce lets the next tap through once the looper has run. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static DashboardData item(String id) {
        return DashBoardActivity.dashboardItems.get(indexOf(DashBoardActivity.dashboardItems, id));
    }

    /**
     * Returns the first item with the id and throws AssertionError when there is none, so a
     * missing seed fails clearly.
     */
    static int indexOf(List<DashboardData> items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).get_id().equals(id)) {
                return i;
            }
        }
        throw new AssertionError("no item " + id);
    }

    /** The list row that shows the item with this id, scrolled into view and laid out. */
    static View row(ListView list, String id) {
        // The position comes from the adapter's own items, because the list may show a different
        // list than dashboardItems.
        int position = indexOf(((DashboardAdapter) list.getAdapter()).items, id);
        list.setSelection(position);
        idle();
        // ListView keeps children only for visible rows, so the child index is the position minus
        // the first visible one. For example, position 12 with row 10 first on screen is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row of " + id, row);
        return row;
    }

    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /**
     * Consumes one started intent and returns the class of its target screen.
     */
    static String started(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    /** Clicks the action of the Snackbar the screen shows. */
    static void clickSnackbarAction(Activity activity) {
        // Idles first so that the posted Snackbar has been shown before its action view is looked
        // up.
        idle();
        View action = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertNotNull("no snackbar", action);
        action.performClick();
    }
}
