// Stand-in for the YouTube player API's player.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video with this id. */
    void cueVideo(String videoId);

    /** Plays the loaded video. */
    void play();

    void setPlayerStyle(PlayerStyle style);

    enum PlayerStyle {
        DEFAULT
    }

    /** Gives out players (a YouTubePlayerView). */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
