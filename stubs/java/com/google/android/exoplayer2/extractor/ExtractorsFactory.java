// Stand-in for ExoPlayer r2's extractors factory (parsers for container formats).
package com.google.android.exoplayer2.extractor;

/**
 * Lacks the real createExtractors method.
 */
public interface ExtractorsFactory {
}
