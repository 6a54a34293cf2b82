// Stand-in for ExoPlayer r2's HLS (streaming playlist, .m3u8) media source: keeps the playlist URI.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource implements MediaSource {
    private final Uri manifestUri;

    /** The handler and event listener take load events; the stand-in reports none. */
    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
            Object eventListener) {
        // The data source factory is dropped as well; the real source fetches the playlist through
        // it.
        this.manifestUri = manifestUri;
    }

    @Override
    public String toString() {
        return "HlsMediaSource " + manifestUri;
    }
}
