/*
 * Exercises changing the profile picture on AccountActivity. The change-photo dialog offers a
 * gallery and a camera, and each is answered through Robolectric's receiveResult as that app would
 * answer. The tests then check the bitmap shown and the Save control. A saved gallery pick must
 * come back in the account data on a fresh load, and a guest's save raises the sign-in snackbar. A
 * gallery answer with no picture shows no Save. pickFromGallery and shown are shared by the tests
 * that need a picked picture on screen.
 */
package com.telvolix.ui.account;

import static com.telvolix.ui.StubServerRule.await;
import static com.telvolix.ui.StubServerRule.signIn;
import static com.telvolix.ui.account.AccountTestSupport.started;
import static com.telvolix.ui.account.AccountTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.activities.LoginActivity;
import com.telvolix.ui.store2.AccountDataStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ProfilePictureTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void noEarlierPickOrAccount() {
        // Both are static and shared by every test in the process. Left set, a pick or an account
        // from one test would carry into the next.
        AccountActivity.profilePicFile = null;
        AccountDataStore.getInstance().setAccountData(null);
    }

    /** Opens the picker, hands a gallery picture back as the gallery would, and sees it shown. */
    private static void pickFromGallery(AccountActivity activity) {
        // The picker is a dialog, so its gallery row is found on the latest dialog rather than on
        // the activity.
        tap(activity.findViewById(R.id.txtChangePhoto));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOpenGallery).performClick();
        // The started-for-result intent is taken so the answer is delivered to that same request
        // through receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Only the data Uri is set, which is how a gallery hands back its choice.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // Robolectric's MediaStore names the bitmap it decodes after the picture's Uri.
        assertTrue(shadowOf(shown(activity)).getDescription().startsWith("Bitmap for " + picture));
    }

    /** The bitmap the profile picture view shows. */
    private static Bitmap shown(AccountActivity activity) {
        // The casts throw ClassCastException if the view holds any drawable other than a
        // BitmapDrawable. Call this only after a picture result has been delivered.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgProfilePic)).getDrawable()).getBitmap();
    }

    @Test
    public void galleryPictureIsSavedAndComesBackOnTheNextLoad() {
        signIn("reader@telvolix.test", "reader123");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Account data arrives with the profile load. Its user image is kept as the value from
        // before the change.
        await(() -> AccountDataStore.getInstance().getAccountData() != null);
        String before = AccountDataStore.getInstance().getAccountData().getUserImage();

        pickFromGallery(activity);
        TextView save = (TextView) activity.findViewById(R.id.txtSave);
        // A fresh pick reveals Save.
        assertEquals(View.VISIBLE, save.getVisibility());
        tap(save);
        // Save hiding again marks the end of the save.
        await(() -> save.getVisibility() == View.GONE);

        // Clearing the store means the non-null wait below can be met only by the second
        // activity's own load.
        AccountDataStore.getInstance().setAccountData(null);
        Robolectric.buildActivity(AccountActivity.class).setup();
        await(() -> AccountDataStore.getInstance().getAccountData() != null);
        String after = AccountDataStore.getInstance().getAccountData().getUserImage();
        // The image changed and now names this user's path, so the upload was stored under the
        // account.
        assertNotEquals(before, after);
        assertTrue(after, after.contains("/images/users/usr-1"));
    }

    @Test
    public void galleryAnswerWithoutAReadablePictureShowsNoSave() {
        // No sign-in here, so the screen opens as a guest.
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The alert that appears on a guest open is awaited first. Otherwise it could arrive after
        // the picker and replace it as the latest dialog that the next steps read.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        tap(activity.findViewById(R.id.txtChangePhoto));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOpenGallery).performClick();
        // The answer carries no data Uri, so there is no picture to read and Save stays hidden.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, activity.findViewById(R.id.txtSave).getVisibility());
    }

    @Test
    public void cameraPictureShowsSave() {
        signIn("reader@telvolix.test", "reader123");
        // An activity that answers IMAGE_CAPTURE is registered so the take-photo row has a camera
        // to start. CATEGORY_DEFAULT is added because implicit intents match only filters with
        // that category.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, capture);
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();

        tap(activity.findViewById(R.id.txtChangePhoto));
        ShadowDialog.getLatestDialog().findViewById(R.id.txtTakePhoto).performClick();
        ShadowActivity.IntentForResult take = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        // A camera called without an output Uri returns its picture as a bitmap in the data extra.
        // An 8 by 8 ARGB bitmap is returned that way here.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(take.intent, Activity.RESULT_OK, photo);
        // assertSame proves the view shows that very bitmap, not a decoded copy.
        assertSame(photo.getParcelableExtra("data"), shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtSave).getVisibility());
    }

    @Test
    public void guestSaveGetsTheSignInPrompt() {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The guest alert is awaited for the same reason as above.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        pickFromGallery(activity);
        // With no signed-in account, Save raises a snackbar asking to log in.
        tap(activity.findViewById(R.id.txtSave));
        // The snackbar's text view exists only once the snackbar is shown, so its presence is
        // awaited.
        await(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Please Login in to continue",
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // The snackbar action must launch LoginActivity, which started checks.
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        started(activity, LoginActivity.class);
    }
}
