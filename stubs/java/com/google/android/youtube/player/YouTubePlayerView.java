// Stand-in for the YouTube player API's player view. The YouTube service can't be had here: the
// stand-in player keeps the video id it is given and whether it is playing, and shows nothing.
// initialize answers on the main thread: failure (DEVELOPER_KEY_INVALID) for an empty key, else
// success with this view's player.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final Player player = new Player();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        // Any context works; the API's view throws IllegalStateException outside a
        // YouTubeBaseActivity.
        super(context, attrs);
    }

    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(developerKey)) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                } else {
                    // wasRestored is always false; the API passes true for a player restored from
                    // saved state.
                    listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
                }
            }
        });
    }

    /** Keeps the video and the play state. */
    static class Player implements YouTubePlayer {
        String videoId;
        boolean playing;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            playing = false;
        }

        @Override
        public void play() {
            playing = videoId != null;
        }

        /** The stand-in shows nothing, so the style is not kept. */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }
    }
}
