/*
 * Builds LiveTVActivity through its full setup and checks that it stays open and that the
 * application's resume state then reads 2.
 */
package com.telvolix.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telvolix.ui.NixonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveTVActivityTest {

    @Test
    public void startsAndIsInFront() {
        // setup() runs create, start and resume, so the state is read with the screen in front.
        LiveTVActivity activity = Robolectric.buildActivity(LiveTVActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // the app counts as in front, so pushes go to the in-app dialog
        assertEquals(2, NixonApplication.getResumeState());
    }
}
