// Stand-in for ExoPlayer r2's bandwidth meter.
package com.google.android.exoplayer2.upstream;

/**
 * Lacks the real getBitrateEstimate.
 */
public interface BandwidthMeter {
}
