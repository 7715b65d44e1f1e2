// Stand-in for the YouTube Android Player API's YouTubePlayerView: a view that initialises at
// once, hands its listener a player, and keeps the video that player is asked to cue or play.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private String videoId;
    private boolean playing;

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
                playing = false;
            }

            @Override
            public void loadVideo(String id) {
                videoId = id;
                playing = true;
            }

            @Override
            public void play() {
                playing = videoId != null;
            }

            @Override
            public void pause() {
                playing = false;
            }

            @Override
            public boolean isPlaying() {
                return playing;
            }

            @Override
            public void release() {
                videoId = null;
                playing = false;
            }
        }, false);
    }

    /** The video the player was last asked to cue or play. */
    public String getVideoId() {
        return videoId;
    }
}
