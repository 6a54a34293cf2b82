// Stand-in for ExoPlayer r2's adaptive track selection (picks tracks by measured bandwidth).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AdaptiveTrackSelection implements TrackSelection {

    private AdaptiveTrackSelection() {
    }

    /**
     * Lacks createTrackSelection, so it never makes a selection.
     */
    public static final class Factory implements TrackSelection.Factory {

        /** The stand-in selects no tracks, so the meter is not kept. */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
