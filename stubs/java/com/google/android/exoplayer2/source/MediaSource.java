// Stand-in for ExoPlayer r2's media source: what a player is prepared with.
package com.google.android.exoplayer2.source;

/**
 * Lacks the real prepare and period methods.
 */
public interface MediaSource {
}
