// Stand-in for the YouTube Android Player API's YouTubePlayerView: a view that initialises at
// once, hands its listener a player, and keeps the video that player is asked to cue.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private String videoId;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void cueVideo(String id) {
                videoId = id;
            }

            @Override
            public void pause() {
            }
        }, false);
    }

    /** The video the player was last asked to cue. */
    public String getVideoId() {
        return videoId;
    }
}
