// Stand-in for ExoPlayer r2's player. No media is decoded here: the player keeps the media source
// it is prepared with, the window and position (set by seekTo, reset by prepare), whether it should
// play, and whether it was stopped or released.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private MediaSource mediaSource;
    private int windowIndex;
    private long position;
    private boolean playWhenReady;
    private boolean released;

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            throw new IllegalStateException("player released");
        }
        this.mediaSource = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            position = 0;
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** The stand-in plays no sound, so the volume is not kept. */
    public void setVolume(float volume) {
    }

    public void seekTo(int windowIndex, long position) {
        this.windowIndex = windowIndex;
        this.position = position;
    }

    /** Stops playback and drops the media source. */
    public void stop() {
        playWhenReady = false;
        mediaSource = null;
    }

    public void release() {
        stop();
        released = true;
    }

    /** The current window index. */
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /** The position in the current window, in ms. */
    public long getCurrentPosition() {
        // Never advances, unlike a real player's position, since nothing plays here.
        return position;
    }

    /** Whether the current window can be sought in: a source is prepared. */
    public boolean isCurrentWindowSeekable() {
        // True for any prepared source, where the real player asks the timeline's current window.
        return mediaSource != null;
    }
}
