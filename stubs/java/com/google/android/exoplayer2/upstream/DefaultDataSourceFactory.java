// Stand-in for ExoPlayer r2's default data source factory. No media is requested here, so the user
// agent is not kept.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    /**
     * Context and listener are dropped too; ExoPlayer's factory keeps all three.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter listener) {
    }
}
