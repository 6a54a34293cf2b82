/*
 * Plays one short raw sound per call through its own MediaPlayer. The singleton holds no state, so
 * overlapping calls each get a separate player.
 */
package com.telvolix.ui.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays short raw sounds such as R.raw.tap and R.raw.like; each player is released when its sound
 * ends.
 */
public class SoundPlayer {

    private static final SoundPlayer INSTANCE = new SoundPlayer();

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing when the sound can't be loaded (MediaPlayer.create returns null then).
     */
    public void play(Context context, int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) {
            return;
        }
        // Set before start so the release is in place however quickly the sound ends. The player
        // is freed only through this listener.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
