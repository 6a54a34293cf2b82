// Stand-in for ExoPlayer r2's track selection (which tracks of a stream play).
package com.google.android.exoplayer2.trackselection;

/**
 * Lacks the real track and format methods.
 */
public interface TrackSelection {

    interface Factory {
    }
}
