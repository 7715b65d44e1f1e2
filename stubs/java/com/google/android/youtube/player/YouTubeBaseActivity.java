// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (not served here): a plain
// Activity that the stand-in YouTubePlayerView can live in.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
