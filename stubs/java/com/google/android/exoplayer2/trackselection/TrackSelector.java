// Stand-in for ExoPlayer r2's track selector.
package com.google.android.exoplayer2.trackselection;

/**
 * Lacks the real abstract selectTracks.
 */
public abstract class TrackSelector {
}
