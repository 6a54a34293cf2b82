/*
 * Test helpers for screens under Robolectric. fragment waits for a hosted fragment to have its
 * view, tap and tapItem simulate touches, and started checks and consumes the last activity
 * launch.
 */
package com.telvolix.ui.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.telvolix.ui.StubServerRule;

import org.robolectric.shadows.ShadowLooper;

/** Lookups shared by the account and search tests. */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** The host's fragment of the given class, waiting until it has a view. */
    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        final Object[] found = new Object[1];
        StubServerRule.await(() -> {
            // The support library can give null before any fragment has been added.
            if (host.getSupportFragmentManager().getFragments() == null) {
                return false;
            }
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                // A fragment can be added before its view exists; waiting for the view lets
                // callers look up views in it.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** Taps a view and runs what the tap queued. */
    static void tap(View view) {
        view.performClick();
        // Runs work the click posted, including ButterKnife's re-enabling of clicks, so the next
        // tap registers.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the grid or list item at position, as a finger on it would. */
    static void tapItem(AdapterView<?> list, int position) {
        // getChildAt counts visible rows, so position is also the child index only while the list
        // is scrolled to the top. The id passed is the position.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The activity the host started last, and that it named the expected screen. */
    static Intent started(Activity host, Class<?> screen) {
        // Takes the intent off Robolectric's queue, so a second call sees the next launch.
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        return intent;
    }
}
