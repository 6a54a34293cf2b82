/*
 * Checks what happens to a push message when the app is in the background and when it is in the
 * foreground. message() builds each push as a data map, FirebaseMessagingService.deliver hands it
 * to the app, and the test follows it through the screens it leads to. In the background, the app
 * posts a notification whose tap goes to splash, then the dashboard, then the item screen. In the
 * foreground, it starts NotificationDialogActivity, whose positive button opens the item. The
 * targets table drives both loops, and assertOpens checks the final intent against one row. All
 * tests share the Robolectric application and its shadow, taking started activities from its queue
 * one at a time.
 */
package com.telvolix.ui.firebase_cloud_messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.activities.LiveTVActivity;
import com.telvolix.ui.activities.NotificationDialogActivity;
import com.telvolix.ui.dashboard.DashBoardActivity;
import com.telvolix.ui.dashboard.SpecialFeedContestActivity;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;
import com.telvolix.ui.feed_detail.photo_gallery.PhotoGalleryActivity;
import com.telvolix.ui.feed_detail.video_feed.VideoFeedDetailActivity;
import com.telvolix.ui.splash.SplashActivityNew;
import com.telvolix.ui.util.PreferencesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Push notifications: delivered through the push service stand-in to the app's services. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * The rule supplies the server the app calls and the await helper that polls a condition until
     * it holds; each test gets its own rule instance.
     */
    @Rule public StubServerRule server = new StubServerRule();

    /**
     * shadowApp records the activities started through the application; getNextStartedActivity
     * removes them in order, so each check uses up one entry.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    /**
     * Only id and type vary per target; title and body are fixed, so later assertions can compare
     * against the same two strings. The image entry includes the id, so each push names its own
     * image.
     */
    private static Map<String, String> message(String id, String type) {
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("title", "Breaking");
        data.put("type", type);
        data.put("body", "Something happened");
        data.put("image", "http://127.0.0.1:8089/images/" + id + ".png");
        return data;
    }

    /** Per type: an item of that type, the screen it opens and that screen's id extra. */
    private final Object[][] targets = {
            {"article", "art-01", FeedDetailActivityNew.class, FeedDetailActivityNew.articleIdKey},
            {"video", "art-12", VideoFeedDetailActivity.class, VideoFeedDetailActivity.articleId},
            {"photo", "art-09", PhotoGalleryActivity.class, PhotoGalleryActivity.photoId},
            {"contest", "art-18", SpecialFeedContestActivity.class, SpecialFeedContestActivity.articleIdKey},
            {"poll", "art-17", SpecialFeedContestActivity.class, SpecialFeedContestActivity.articleIdKey},
    };

    /** The item opened is the target's screen with its id (and, for contest and poll, its type). */
    private static void assertOpens(Object[] target, Intent item) {
        // Column 2 is the expected screen class, compared by name because the intent carries only
        // a component name.
        assertEquals(((Class<?>) target[2]).getName(), item.getComponent().getClassName());
        // Column 3 is the extra key each screen reads its id from; the screens use different keys,
        // so the key comes from the row.
        assertEquals(target[1], item.getStringExtra((String) target[3]));
        // Contest and poll open the same screen, so only the content type extra tells them apart;
        // the poll row, for example, expects "poll" under contentTypeKey.
        if (target[2] == SpecialFeedContestActivity.class) {
            assertEquals(target[0], item.getStringExtra(SpecialFeedContestActivity.contentTypeKey));
        }
    }

    @Test
    public void backgroundPushPostsNotificationWhoseTapOpensTheItem() throws Exception {
        // Sets the signed-in flag before any push, as the scenario described below requires.
        PreferencesHelper.putBoolean(app, "logged_in", true);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Final so the await lambda can capture it; size() counts the notifications currently
        // posted.
        final ShadowNotificationManager notifications = shadowOf(manager);
        for (Object[] target : targets) {
            // signed in, app used and then sent to the background; the clock moves on, since a
            // notification's id (and its tap's request code) is the time it is posted
            Robolectric.buildActivity(LiveTVActivity.class).setup().pause().stop();
            // Clears the previous row's notification, so the wait for exactly one notification
            // refers to this push.
            manager.cancelAll();
            // Moves the clock one second per row so each notification gets a distinct time-based
            // id and tap request code.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // A background app is expected to post a notification here rather than start an
            // activity.
            FirebaseMessagingService.deliver(app, message((String) target[1], (String) target[0]));
            // Polls until exactly one notification is posted, since handling the push is
            // asynchronous.
            StubServerRule.await(() -> notifications.size() == 1);
            Notification notification = notifications.getAllNotifications().get(0);
            assertEquals("Breaking", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Something happened", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            // The content intent is a PendingIntent; its saved intent shows what a tap would
            // launch without launching it.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            // The tap goes to the splash screen and carries the click flag, the item id and the
            // push type for it to pass on.
            assertEquals(SplashActivityNew.class.getName(), tap.getComponent().getClassName());
            assertTrue(tap.getBooleanExtra("notificationClick", false));
            assertEquals(target[1], tap.getStringExtra("feedId"));
            assertEquals(target[0], tap.getStringExtra("notificationType"));

            // Starting splash with the tap intent leads to the dashboard, possibly after network
            // steps, hence the wait.
            Robolectric.buildActivity(SplashActivityNew.class, tap).setup();
            StubServerRule.await(() -> shadowApp.peekNextStartedActivity() != null);
            Intent dashboard = shadowApp.getNextStartedActivity();
            assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
            // The dashboard reads the passed-on extras during setup and starts the item screen, so
            // no wait is needed before checking.
            Robolectric.buildActivity(DashBoardActivity.class, dashboard).setup();
            assertOpens(target, shadowApp.getNextStartedActivity());
        }
    }

    @Test
    public void dashboardRecreatedAfterANotificationTapDoesNotOpenTheItemAgain() {
        // Builds the intent splash would pass on, skipping the push and splash steps.
        Intent tap = new Intent(app, DashBoardActivity.class).putExtra("notificationClick", true)
                .putExtra("feedId", "art-01").putExtra("notificationType", "article");
        ActivityController<DashBoardActivity> dashboard = Robolectric.buildActivity(DashBoardActivity.class, tap).setup();
        assertOpens(targets[0], shadowApp.getNextStartedActivity());
        // recreate rebuilds the activity with the same intent; expecting nothing started shows the
        // extras are acted on only once.
        dashboard.recreate();
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void foregroundPushShowsDialogWhoseShowOpensTheItem() throws Exception {
        // Left resumed so the app counts as foreground and each push starts the dialog activity
        // instead of posting a notification.
        Robolectric.buildActivity(LiveTVActivity.class).setup();

        for (Object[] target : targets) {
            FirebaseMessagingService.deliver(app, message((String) target[1], (String) target[0]));
            StubServerRule.await(() -> shadowApp.peekNextStartedActivity() != null);
            Intent intent = shadowApp.getNextStartedActivity();
            assertEquals(NotificationDialogActivity.class.getName(), intent.getComponent().getClassName());
            NotificationDialogActivity activity = Robolectric.buildActivity(NotificationDialogActivity.class, intent).setup().get();
            // Setting up the activity shows an alert; ShadowDialog keeps the latest one shown.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Something happened", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

            // The click's work is posted to the main looper, so the looper is idled before the
            // started activity is read.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertOpens(target, shadowApp.getNextStartedActivity());
            // Besides opening the item, the dialog activity finishes itself.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void secondPushWithoutBodyOrImageKeepsNothingOfTheFirst() throws Exception {
        Robolectric.buildActivity(LiveTVActivity.class).setup();
        // setAccessible is needed for the test to call this RemoteMessage constructor, which lets
        // it build messages itself and feed them to one service instance.
        Constructor<RemoteMessage> remoteMessage = RemoteMessage.class.getDeclaredConstructor(Map.class);
        remoteMessage.setAccessible(true);
        // the push service hands one running service every push
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The same map is reused, so the second push differs from the first only by the removed
        // keys.
        Map<String, String> data = message("art-01", "article");
        service.onMessageReceived(remoteMessage.newInstance(data));
        // With the app in the foreground, the service starts the dialog activity with the body
        // under extra_article_message.
        assertEquals("Something happened", shadowApp.getNextStartedActivity().getStringExtra("extra_article_message"));

        data.remove("body");
        data.remove("image");
        service.onMessageReceived(remoteMessage.newInstance(data));
        // A null body on the second push shows the service does not carry fields over from the
        // earlier message.
        assertNull(shadowApp.getNextStartedActivity().getStringExtra("extra_article_message"));
    }

    /**
     * Builds the dialog activity with the extras the service sends, without going through push
     * delivery.
     */
    private NotificationDialogActivity dialogActivity(String id, String type) {
        Intent intent = new Intent(app, NotificationDialogActivity.class)
                .putExtra("extra_article_id", id).putExtra("extra_article_type", type)
                .putExtra("extra_article_title", "Breaking").putExtra("extra_article_message", "Something happened");
        return Robolectric.buildActivity(NotificationDialogActivity.class, intent).setup().get();
    }

    @Test
    public void dialogCancelClosesIt() {
        NotificationDialogActivity activity = dialogActivity("A1", "article");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Cancel finishes the activity without starting anything.
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void dialogShowWithoutTypeOpensTheArticle() {
        // With a null type, the article screen is expected, which is the targets[0] row with the
        // same id.
        dialogActivity("art-01", null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertOpens(targets[0], shadowApp.getNextStartedActivity());
    }

    @Test
    public void dialogShowOfflineTellsNoNetworkAndClosesOnOk() {
        NotificationDialogActivity activity = dialogActivity("A1", "article");
        // Removes the active network after the dialog is shown, so only the positive-button path
        // runs offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Offline, nothing is started and the activity stays open to show a second dialog.
        assertNull(shadowApp.getNextStartedActivity());
        assertFalse(activity.isFinishing());

        Dialog noNetwork = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.no_network),
                ((TextView) noNetwork.findViewById(R.id.txtMessage)).getText().toString());
        // Only the OK view of the no-network dialog finishes the activity.
        noNetwork.findViewById(R.id.txtOk).performClick();
        assertTrue(activity.isFinishing());
    }
}
