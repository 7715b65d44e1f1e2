// Stand-in for Vungle's com.vungle.publisher.AdConfig.
package com.vungle.publisher;

public class AdConfig {
    /**
     * Dropped; Vungle applies it to playback.
     */
    public void setOrientation(Orientation orientation) {
    }
}
