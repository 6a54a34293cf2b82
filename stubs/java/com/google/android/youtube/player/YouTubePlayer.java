// Stand-in for the YouTube player API's player. The short names are those the app calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads the video with this id (cueVideo). */
    void a(String videoId);

    /** Plays the loaded video. */
    void a();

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
