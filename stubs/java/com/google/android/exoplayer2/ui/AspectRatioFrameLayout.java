// Stand-in for ExoPlayer r2's aspect-ratio layout: the resize mode the app names.
package com.google.android.exoplayer2.ui;

/**
 * Not a view, unlike the real FrameLayout.
 */
public final class AspectRatioFrameLayout {
    /** Fills the view, ignoring the video's aspect ratio. */
    public static final int RESIZE_MODE_FILL = 3;

    private AspectRatioFrameLayout() {
    }
}
