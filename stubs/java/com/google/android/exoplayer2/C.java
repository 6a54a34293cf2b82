// Stand-in for ExoPlayer r2's constants.
package com.google.android.exoplayer2;

public final class C {
    /** No time: an unknown or unset position. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** No index: an unset window. */
    public static final int INDEX_UNSET = -1;

    private C() {
    }
}
