// Stand-in for ExoPlayer r2's data source (where media bytes are read from).
package com.google.android.exoplayer2.upstream;

/**
 * Lacks the real open, read and close.
 */
public interface DataSource {

    interface Factory {
    }
}
