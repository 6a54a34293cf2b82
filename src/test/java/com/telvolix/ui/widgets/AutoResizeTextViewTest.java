/*
 * Lays out AutoResizeTextView at a fixed 600 by 400 px and checks that text which fits keeps the
 * size asked for, converted from sp to px.
 */
package com.telvolix.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The text view that shrinks its text to fit; on a screen of 2 px to the dp and sp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AutoResizeTextViewTest {

    private static AutoResizeTextView laidOut(String text) {
        AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        view.setText(text);
        view.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        // Laid out before the text size is set, so the size change acts on a view that already has
        // its bounds.
        view.layout(0, 0, 600, 400);
        return view;
    }

    @Test
    public void textThatFitsKeepsTheSizeAskedInSp() {
        AutoResizeTextView view = laidOut("Hi");
        view.setTextSize(20);
        // 20 sp at 2 px per sp is 40 px, so any shrinking would show as a smaller value.
        assertEquals(40f, view.getTextSize(), 0f);
    }

    @Test
    public void linesBrokenByTheTextFitAtTheSizeAsked() {
        AutoResizeTextView view = laidOut("Hi\nthere\n");
        view.setTextSize(20);
        // Two text lines plus the empty line after the final newline still fit in 400 px at 40 px.
        assertEquals(40f, view.getTextSize(), 0f);
    }
}
