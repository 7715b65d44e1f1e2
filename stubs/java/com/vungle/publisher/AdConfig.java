// Stand-in for Vungle's com.vungle.publisher.AdConfig.
package com.vungle.publisher;

public class AdConfig {
    private Orientation orientation;

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}
