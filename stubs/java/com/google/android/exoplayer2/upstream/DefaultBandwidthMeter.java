// Stand-in for ExoPlayer r2's default bandwidth meter; no data is loaded here, so it measures none.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
