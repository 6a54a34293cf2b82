/*
 * Test helpers that act on screens the way a user would: opening activities, typing into fields,
 * tapping views and dialog entries, and reading the texts shown. After every tap they idle the
 * main looper, so work posted by the tap runs before the next step. Waits for server answers go
 * through StubServerRule.await: next and assertStarts wait for a started activity, and dialogWith
 * waits for a dialog showing some text. answerAfterRotation holds the server's answer while the
 * activity is recreated.
 */
package com.telvolix.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the sign-in screens as a user would: opens activities, taps views, reads the texts shown
 * and the dialogs, and waits for the activities a screen starts.
 */
public final class Screens {

    private Screens() {
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // Loads the class the component names, so a test can open whatever intent a screen
            // started; an unknown class fails the test as an AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Waits for the next activity that activity starts (network steps included). */
    static Intent next(Activity activity) {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the entry it returns, so the lambda keeps it in the array
        // rather than polling again; an empty poll leaves the queue unchanged.
        StubServerRule.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static Intent assertStarts(Activity activity, Class<?> target) {
        Intent intent = next(activity);
        // The intent is returned so callers can open the started screen with open(Intent).
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The view of the screen on top of LoginActivity's fragment container. */
    static View top(Activity activity) {
        // Idling first lets pending fragment changes take effect; the container's last child is
        // the screen added most recently.
        ShadowLooper.idleMainLooper();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.loginFrameContainer);
        return container.getChildAt(container.getChildCount() - 1);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the work the click posted before the caller reads the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Waits until a dialog shows text, and returns the dialog. */
    public static Dialog dialogWith(String text) {
        // The latest dialog is read again on each poll, because a newer dialog can appear while
        // waiting.
        StubServerRule.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view of the dialog that shows text (a button or a link). */
    static void tap(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of that type under view. */
    static <T extends View> T first(View view, Class<T> type) {
        // The starting view itself counts, and the search is depth-first, so the first match in
        // layout order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown under root, one a line. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden views and their subtrees are skipped and empty texts are left out, so the result
        // lists only what is on screen.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs action while the server holds its answer and turns the device; the answer comes after. */
    static void answerAfterRotation(StubServerRule server, Activity activity, Runnable action) {
        Dialog progress;
        // As the method's contract says, the server's answer waits while this lock on server.api()
        // is held, so the request is still pending when the activity is recreated.
        synchronized (server.api()) {
            action.run();
            // The action's progress dialog is kept from before the recreate, so the later wait
            // checks that same dialog.
            progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            activity.recreate();
        }
        // Once the lock is released, the answer arrives and is expected to close the old progress
        // dialog.
        StubServerRule.await(() -> !progress.isShowing());
    }
}
