// Stand-in for ExoPlayer r2's default extractors factory.
package com.google.android.exoplayer2.extractor;

/**
 * Creates no extractors, unlike the real factory.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
