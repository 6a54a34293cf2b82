/*
 * Base for activities that host a YouTube player. Subclasses supply the player provider. When a
 * result with request code 1 comes back, that provider is initialized again with this activity as
 * its listener.
 */
package com.telvolix.ui.feed_detail.video_feed.youtube;

import android.content.Intent;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

	/**
	 * Returns the player provider that is initialized again when request code 1 comes back.
	 */
	protected abstract YouTubePlayer.Provider getPlayerProvider();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			getPlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}

}
