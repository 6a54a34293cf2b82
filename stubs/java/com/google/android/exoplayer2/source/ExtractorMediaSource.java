// Stand-in for ExoPlayer r2's plain (progressive, e.g. MP4) media source: keeps the media URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;

    /** The handler and event listener take load events; the stand-in reports none. */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            ExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        // The data source and extractors factories are dropped as well; the real source reads the
        // media through them.
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "ExtractorMediaSource " + uri;
    }
}
