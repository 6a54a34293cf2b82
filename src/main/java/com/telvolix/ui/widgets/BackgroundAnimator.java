/*
 * Runs a slideshow of background drawables on a view. start shows the current drawable and
 * schedules showNext, which fades to the next one and reschedules itself every DURATION_MS until
 * stop removes it. index is shared by start and showNext, so after a stop, a later start resumes
 * at the last drawable shown.
 */
package com.telvolix.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Cycles a view's background through the given drawables, fading each into the next, until stop
 * is called.
 */
public class BackgroundAnimator {

    private static final int DURATION_MS = 3000;

    private final View view;
    private final int[] drawables;
    /**
     * Bound to the looper of the thread that builds the animator, so build it on the main thread,
     * where the view may be touched.
     */
    private final Handler handler = new Handler();
    private int index;

    private final Runnable showNext = new Runnable() {
        @Override
        public void run() {
            Context context = view.getContext();
            Drawable from = ContextCompat.getDrawable(context, drawables[index]);
            // Wraps around: with three drawables, index 2 moves to 0.
            index = (index + 1) % drawables.length;
            Drawable to = ContextCompat.getDrawable(context, drawables[index]);
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{from, to});
            view.setBackground(transition);
            transition.startTransition(DURATION_MS);
            // Uses the same delay as the fade, so the next fade starts as this one ends.
            handler.postDelayed(this, DURATION_MS);
        }
    };

    public BackgroundAnimator(View view, int[] drawables) {
        this.view = view;
        this.drawables = drawables;
    }

    /**
     * Shows the current drawable at once, then moves on every few seconds.
     */
    public void start() {
        // Clears any pending step so that calling start twice doesn't run two loops.
        handler.removeCallbacks(showNext);
        view.setBackgroundResource(drawables[index]);
        handler.postDelayed(showNext, DURATION_MS);
    }

    public void stop() {
        handler.removeCallbacks(showNext);
    }
}
