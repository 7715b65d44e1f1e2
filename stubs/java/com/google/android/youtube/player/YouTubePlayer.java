// Stand-in for the YouTube Android Player API's YouTubePlayer: no video is streamed; the player
// keeps the video it is asked to cue.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    interface Provider {
        void initialize(String apiKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    void cueVideo(String videoId);

    void pause();
}
