/*
 * Plays the video at the "url" intent extra full screen through ExoPlayer. onCreate builds a
 * player with adaptive track selection and wraps the url in an extractor-based media source. It
 * attaches the player to the bound view, seeks to the "window" and "pos" extras, and prepares it
 * to play at once. onStart, onStop and onDestroy all use the player that onCreate created.
 */
package com.telvolix.ui.feed_detail.video_feed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.telvolix.ui.R;
import com.telvolix.ui.base.BaseActivityNew;

public class FullVideoPlayerActivity extends BaseActivityNew {
    SimpleExoPlayer player;
    @Bind(R.id.player_view)
    SimpleExoPlayerView playerView;
    private String videoUrl;
    private int windowIndex;
    private long playbackPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video_player);
        // Binding must come after setContentView, because the binder looks up R.id.player_view in
        // the inflated layout and requires it to exist.
        ButterKnife.bind(this);
        videoUrl = this.getIntent().getStringExtra("url");
        // Absent extras fall back to window 0 and position 0, which start playback at the
        // beginning of the first window.
        windowIndex = getIntent().getIntExtra("window", 0);
        playbackPosition = getIntent().getLongExtra("pos", 0);
        Handler mainHandler = new Handler();
        // 1. Create a default TrackSelector
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        // 2. Create the player
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        // Measures bandwidth during playback.
        DefaultBandwidthMeter dataSourceBandwidthMeter = new DefaultBandwidthMeter();
        // Produces DataSource instances through which media data is loaded.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "FeedViewer"), dataSourceBandwidthMeter);
        // Produces Extractor instances for parsing the media data.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // This is the MediaSource representing the media to be played.
        Uri mp4VideoUri = Uri.parse(videoUrl);
        MediaSource videoSource = new ExtractorMediaSource(mp4VideoUri, dataSourceFactory, extractorsFactory, null, null);

        /*before loading media*/
        playerView.setPlayer(player);
        // FILL stretches the video to the view's bounds without keeping its aspect ratio.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        playerView.setUseController(true);

        player.seekTo(windowIndex, playbackPosition);

        // Prepare the player with the source.
        final boolean haveResumePosition = windowIndex != C.INDEX_UNSET;
        // and restore position
        if (haveResumePosition) {
            // windowIndex is unset only when the sender passes C.INDEX_UNSET, since a missing
            // extra reads as 0; for example, no extras gives a seek to window 0 at position 0,
            // repeating the seek above.
            player.seekTo(windowIndex,playbackPosition);

        }
        // The second argument is resetPosition: false when a resume position exists, so the seek
        // survives preparation, and true otherwise, so playback starts from the default position;
        // player state is not reset.
        player.prepare(videoSource, !haveResumePosition, false);
        player.setPlayWhenReady(true);

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Resumes playback each time the activity becomes visible again after onStop paused it.
        player.setPlayWhenReady(true);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // A NullPointerException from this call is printed and dropped, so onStop still returns
        // normally. The player is paused here and played again in onStart.
        try {
            player.setPlayWhenReady(false);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

    }
    @Override
    protected void onDestroy() {
        // Releasing frees the player's decoders and other resources; the player cannot be used
        // afterward, so this must stay the last call on it.
        player.release();
        super.onDestroy();
    }
}
