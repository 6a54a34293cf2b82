// Stand-in for the YouTube player API's base activity, which hosts YouTubePlayerViews.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here; the YouTube API's base activity runs its player views through the activity
 * lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
