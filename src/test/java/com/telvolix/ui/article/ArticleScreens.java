/*
 * Helpers the article tests share for driving Robolectric screens. openArticle builds the article
 * screen from an id, waits for its title and then runs the delayed sections; the other helpers tap
 * views, pull the target intent out of a share chooser, read text and reach list rows. The only
 * state they touch is the main looper and the activity passed in.
 */
package com.telvolix.ui.article;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolix.ui.R;
import com.telvolix.ui.StubServerRule;
import com.telvolix.ui.feed_detail.normal_feed.FeedDetailActivityNew;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Steps the article tests share. */
final class ArticleScreens {

    private ArticleScreens() {
    }

    /**
     * The title having text is taken as the sign that the article arrived, so the delayed sections
     * are run only after it.
     */
    static FeedDetailActivityNew openArticle(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivityNew.class)
                .putExtra(FeedDetailActivityNew.articleIdKey, id);
        FeedDetailActivityNew activity = Robolectric.buildActivity(FeedDetailActivityNew.class, intent).setup().get();
        StubServerRule.await(() -> text(activity, R.id.txtTitle).length() > 0);
        showDelayedSections();
        return activity;
    }

    /** Tags, trending and related show 500 ms after the article. */
    static void showDelayedSections() {
        // 600 ms leaves a 100 ms margin past the 500 ms delay, so tasks due at 500 ms have run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** A tap, after what the screen had queued. */
    static void click(View view) {
        // With no time given, idleMainLooper runs only tasks due now, so delayed ones stay queued.
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** Taps share and answers what the chooser offers. */
    static Intent share(Activity activity, View button) {
        click(button);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity still finds
        // it; the chooser carries the real share intent under EXTRA_INTENT, and that inner intent
        // is returned.
        StubServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row the list's adapter gives for position. */
    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row that is not attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    /** The laid-out row of a horizontal list. */
    static View holderView(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView binds no holders. A position outside the
        // 1000 by 1000 area leaves findViewHolderForAdapterPosition returning null, so reading
        // itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether some TextView under root shows text (a Snackbar, for one). */
    static boolean showsText(View root, String text) {
        // Depth-first search for an exact match that stops at the first hit.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
